package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity: a plain Activity whose toolbar becomes the
 * framework action bar.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** setSupportActionBar under its obfuscated name. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar that setSupportActionBar made. */
    public ActionBar j() {
        // Builds a new wrapper on every call, whereas getSupportActionBar keeps returning one bar.
        return new ActionBar(getActionBar());
    }

    /** The fragment manager that dialogs are shown with. */
    public FragmentManager e() {
        return getFragmentManager();
    }
}
