/*
 * Passes every constructor argument unchanged to ActionBarDrawerToggle.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

/** Stand-in: ActionBarDrawerToggle under its obfuscated name. */
public class b_2 extends ActionBarDrawerToggle {
    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription,
               int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
    }
}
