package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's drawer toggle: the toolbar's home button opens and closes the
 * drawer, and its description says which it will do.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** Syncs the toolbar's drawer button with the drawer. */
    public void b() {
        // Sets the icon and description on the activity's action bar, so the toolbar must already
        // be that bar; the support toggle sets them on the given toolbar itself.
        activity.getActionBar().setHomeAsUpIndicator(android.R.drawable.ic_menu_sort_by_size);
        onDrawerToggled(drawerLayout.isDrawerOpen());
        toolbar.setNavigationOnClickListener(v -> drawerLayout.setDrawerOpen(!drawerLayout.isDrawerOpen()));
    }

    @Override
    public void onDrawerToggled(boolean open) {
        activity.getActionBar().setHomeActionContentDescription(open ? closeDescription : openDescription);
    }
}
