package android.support.v4.app;

import android.app.FragmentManager;

/** Stand-in for the support library's DialogFragment, over the framework one. */
@SuppressWarnings("deprecation")
public class DialogFragment extends android.app.DialogFragment {

    /** Shows the dialog (show). */
    public void a(FragmentManager manager, String tag) {
        // Takes the framework FragmentManager, whereas the support DialogFragment is shown with
        // the support library's own FragmentManager.
        show(manager, tag);
    }
}
