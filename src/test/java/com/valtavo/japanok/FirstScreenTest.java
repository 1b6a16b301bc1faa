/*
 * Robolectric tests of the first screen. Each test starts FirstScreen through its lifecycle, then
 * drains the main looper so the native ad load finishes before the checks run. The static helpers
 * take the view or activity to act on, so they work on any screen. The tests cover the ad
 * placeholder, the refresh button's disable and enable cycle, the offline failure toast, the
 * Continue button and the navigation drawer items.
 */
package com.valtavo.japanok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valtavo.japanok.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {
    private FirstScreen screen;

    @Before
    public void start() {
        // setup() runs create, start, postCreate and resume and makes the activity visible. idle()
        // then runs what those callbacks posted.
        screen = Robolectric.buildActivity(FirstScreen.class).setup().get();
        idle();
    }

    public static void idle() {
        // Runs every message already due on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's drawer button, found by its description. */
    public static void tapDrawerButton(View root) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches when the description contains the text, ignoring case, so any
        // view described with "open" counts. The first match is tapped, and an empty result throws
        // IndexOutOfBoundsException.
        root.findViewsWithText(found, "Open", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /** Taps the drawer item with this title and answers the activity that it started. */
    public static Intent tapDrawerItem(android.app.Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Returns and removes the oldest intent the activity started, or null if the tap started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private FrameLayout placeholder() {
        return screen.findViewById(R.id.fl_adplaceholder);
    }

    @Test
    public void nativeAdLandsInThePlaceholder() {
        // The placeholder's first child is the inflated ad view that holds the headline.
        TextView headline = placeholder().getChildAt(0).findViewById(R.id.ad_headline);
        assertEquals("Test ad", headline.getText().toString());
        assertEquals("Video status: Ad does not contain a video asset.",
                ((TextView) screen.findViewById(R.id.tv_video_status)).getText().toString());
        assertTrue(screen.findViewById(R.id.btn_refreshh).isEnabled());
    }

    @Test
    public void refreshReplacesTheAdAndDestroysTheOldOne() {
        View oldView = placeholder().getChildAt(0);
        UnifiedNativeAd oldAd = ReflectionHelpers.getField(screen, "nativeAd");
        screen.findViewById(R.id.btn_refreshh).performClick();
        // Refresh stays disabled from the tap until the new load finishes.
        assertFalse(screen.findViewById(R.id.btn_refreshh).isEnabled());
        idle();
        // Exactly one child remains: the old ad view was removed rather than kept under the new
        // one.
        assertEquals(1, placeholder().getChildCount());
        assertNotSame(oldView, placeholder().getChildAt(0));
        assertNull(oldAd.e());
        assertTrue(screen.findViewById(R.id.btn_refreshh).isEnabled());
    }

    @Test
    public void offlineRefreshToastsAndEnablesRefreshAgain() {
        // Removing the active network makes the next ad load fail.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_refreshh).performClick();
        idle();
        // The toast text ends with the error code that the failed load reported.
        assertEquals("Failed to load native ad: 2", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.btn_refreshh).isEnabled());
    }

    @Test
    public void continueOpensTheVpnScreen() {
        screen.findViewById(R.id.btnContinue).performClick();
        // Only the started intent is checked; MainActivity itself is not built.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensPrivacyPolicyAndRateUs() {
        View drawer = screen.findViewById(R.id.nav_view);
        // The drawer starts closed.
        assertFalse(drawer.isShown());
        tapDrawerButton(screen.getWindow().getDecorView());
        assertTrue(drawer.isShown());

        Intent privacy = tapDrawerItem(screen, "Privacy policy");
        assertEquals(Privacy_Policy.class.getName(), privacy.getComponent().getClassName());
        // Robolectric records the intent without launching it, so the policy activity is built
        // here from that intent.
        Privacy_Policy policy = Robolectric.buildActivity(Privacy_Policy.class, privacy).setup().get();
        ArrayList<View> policyText = new ArrayList<>();
        policy.getWindow().getDecorView().findViewsWithText(policyText, "VPN session", View.FIND_VIEWS_WITH_TEXT);
        // The policy layout shows exactly one view whose text contains "VPN session".
        assertEquals(1, policyText.size());

        Intent rate = tapDrawerItem(screen, "Rate us");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us opens this app's store listing through a market URI, which Launcher prints
        // rather than follows.
        assertEquals("market://details?id=com.valtavo.japanok", rate.getDataString());
    }
}
