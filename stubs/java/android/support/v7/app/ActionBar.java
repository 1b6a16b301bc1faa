package android.support.v7.app;

/** Stand-in for the support library's action bar, over the framework one. */
public class ActionBar {
    /**
     * Forwards every call to the framework bar; the support library's action bar is a view of its
     * own.
     */
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button: the drawer button where an ActionBarDrawerToggle gave one. */
    public void d(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Sets the logo. */
    public void b(int logoResId) {
        bar.setLogo(logoResId);
    }
}
