/*
 * Runs the main activity against the in-process HydraSdk, which delivers state changes, the
 * notification and traffic reports as posted main-looper tasks, so every tap is followed by
 * idling. The tests cover connecting and disconnecting, going offline, the button state
 * mid-connect, offline toasts, how errors map to toasts, choosing a region, and opening the speed
 * test from the drawer. Robolectric builds a new application for each test, and HydraSdk's init
 * starts afresh for a new application, so SDK listeners and state do not carry over between tests.
 */
package com.valtavo.japanok.activity;

import static com.valtavo.japanok.FirstScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a0.c_2;
import com.anchorfree.hydrasdk.a0.m;
import com.anchorfree.hydrasdk.a0.q;
import com.anchorfree.hydrasdk.vpnservice.u0;
import com.anchorfree.hydrasdk.y.g;
import com.valtavo.japanok.FirstScreenTest;
import com.valtavo.japanok.R;
import com.valtavo.japanok.activity.SpeedTest.SpeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Clears the active network, so the activity sees no connection from here on.
     */
    private static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Clicks, then idles so that HydraSdk's posted callbacks and any UI updates run before the
     * next assert.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Opens the region dialog from the server button, takes its ListView as the first child of the
     * content frame and clicks the row whose item equals code. With no match, nothing is clicked
     * and the dialog stays open, which fails the final assert.
     */
    private static void chooseRegion(MainActivity activity, String code) {
        tap(activity, R.id.optimal_server_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView regions = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < regions.getCount(); i++) {
            if (regions.getItemAtPosition(i).equals(code)) {
                regions.performItemClick(null, i, i);
            }
        }
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectShowsTheDefaultCountryAndTraffic() {
        MainActivity activity = start();
        assertEquals(R.drawable.networkbooster, drawableOf(activity.findViewById(R.id.viewflipperboost)));
        tap(activity, R.id.connect_btn);
        // Lets a second pass, so that the first traffic report, which HydraSdk posts 1000 ms after
        // reaching CONNECTED, updates the counters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(R.drawable.afterconnectedemoji, drawableOf(activity.findViewById(R.id.connect_btn)));
        assertEquals("UK", text(activity, R.id.optimal_server_btn));
        assertEquals(R.drawable.ukyes, shadowOf(activity.findViewById(R.id.optimal_server_btn).getBackground()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.traffic_stats).isShown());
        // HydraSdk counts bytes from the start of the session and the test sends nothing, so both
        // counters read 0 B.
        assertEquals("Sent: 0 B", text(activity, R.id.traffic_stats));
        assertEquals("Received: 0 B", text(activity, R.id.traffic_stats2));
        // A single ongoing notification on the channel that the application created, posted once
        // CONNECTED is reached.
        assertEquals(1, notifications().size());
        assertEquals("japanok japanok", notifications().get(0).getChannelId());
    }

    @Test
    public void disconnectReturnsToIdle() {
        MainActivity activity = start();
        tap(activity, R.id.connect_btn);
        tap(activity, R.id.connect_btn);

        assertEquals(R.drawable.tapmennewgif, drawableOf(activity.findViewById(R.id.connect_btn)));
        assertFalse(activity.findViewById(R.id.traffic_stats).isShown());
        // HydraSdk cancels its notification only on its stop path, so an empty list shows that the
        // session was stopped and not only that the UI was reset.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void goingOfflineWhileConnectedStopsTheSession() {
        MainActivity activity = start();
        tap(activity, R.id.connect_btn);
        goOffline();
        // Within a second of losing the network, the activity must have stopped the session; the
        // empty notification list shows that the stop call reached HydraSdk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.tapmennewgif, drawableOf(activity.findViewById(R.id.connect_btn)));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void connectingDisablesTheButton() {
        final MainActivity activity = start();
        // An array, so the anonymous listener can write to it; starting at true makes the test
        // fail if CONNECTING_VPN is never announced.
        final boolean[] enabledWhileConnecting = {true};
        // HydraSdk announces each state to its listeners on the main looper as the session steps
        // through them; this listener samples the button at CONNECTING_VPN.
        HydraSdk.a(new g() {
            @Override
            public void a(u0 state) {
                if (state == u0.CONNECTING_VPN) {
                    enabledWhileConnecting[0] = activity.findViewById(R.id.connect_btn).isEnabled();
                }
            }

            @Override
            public void a(q error) {
            }
        });
        tap(activity, R.id.connect_btn);
        assertFalse(enabledWhileConnecting[0]);
        // After the tap and idle, the session has reached CONNECTED, and by then the button must
        // be enabled again.
        assertTrue(activity.findViewById(R.id.connect_btn).isEnabled());
    }

    @Test
    public void offlineTapsToastInsteadOfConnecting() {
        goOffline();
        MainActivity activity = start();
        tap(activity, R.id.connect_btn);
        assertEquals("Please Connect to internet", ShadowToast.getTextOfLatestToast());
        assertTrue(notifications().isEmpty());

        // Counting toasts proves that the server button shows exactly one new toast, not merely
        // that the old toast is still the latest.
        int shown = ShadowToast.shownToastCount();
        tap(activity, R.id.optimal_server_btn);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Please Connect to internet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void errorMessagesNameTheFault() {
        MainActivity activity = start();
        // Each row pairs an error passed to showErrorMessage with the toast it must show. The q
        // rows differ only by their number and the c_2 rows only by their string, and the texts
        // are matched exactly, double space included.
        Object[][] cases = {
                {new m("down"), "Check internet connection"},
                {new q(-7, ""), "User canceled to grant  permissions"},
                {new q(-5, ""), "User revoked permissions"},
                {new q(181, ""), "Connection with service was lost"},
                {new q(191, ""), "Client traffic exceeded"},
                {new q(1, ""), "Error in VPN Service"},
                {new c_2("TRAFFIC_EXCEED"), "Server unavailable"},
                {new c_2("NOT_AUTHORIZED"), "User unauthorized"},
                {new c_2("OTHER"), "Other error. Check RequestException constants"},
        };
        for (Object[] c : cases) {
            activity.showErrorMessage((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        int shown = ShadowToast.shownToastCount();
        // An error of none of these types must show no toast at all, so the count stays the same.
        activity.showErrorMessage(new IllegalStateException());
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void chosenRegionIsShownAndConnectedTo() {
        MainActivity activity = start();
        // Clearing the region and refreshing the status gives the label shown when no region is
        // chosen.
        activity.selectedRegion = null;
        activity.updateConnectionStatus();
        idle();
        assertEquals("Optimal server", text(activity, R.id.optimal_server_btn));
        chooseRegion(activity, "jp");
        assertEquals("Japan", text(activity, R.id.optimal_server_btn));

        tap(activity, R.id.connect_btn);
        assertEquals("Japan", text(activity, R.id.optimal_server_btn));
        assertEquals(R.drawable.japanflag, shadowOf(activity.findViewById(R.id.optimal_server_btn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void regionChosenWhileConnectedRestartsTheSession() {
        MainActivity activity = start();
        tap(activity, R.id.connect_btn);
        chooseRegion(activity, "jp");
        // Choosing a region while connected restarts the session. HydraSdk posts every session's
        // notification under one id, so a restart replaces it and the count stays at 1.
        assertTrue(ShadowToast.showedToast("Reconnecting"));
        assertEquals("Japan", text(activity, R.id.optimal_server_btn));
        assertEquals(R.drawable.afterconnectedemoji, drawableOf(activity.findViewById(R.id.connect_btn)));
        assertEquals(1, notifications().size());
    }

    @Test
    public void drawerOpensSpeedTest() {
        MainActivity activity = start();
        // The drawer hides its last child until it is opened, so nav_view being shown proves that
        // the drawer button opened it.
        FirstScreenTest.tapDrawerButton(activity.getWindow().getDecorView());
        assertTrue(activity.findViewById(R.id.nav_view).isShown());
        Intent speedTest = FirstScreenTest.tapDrawerItem(activity, "Speed test");
        assertEquals(SpeedTest.class.getName(), speedTest.getComponent().getClassName());

        SpeedTest page = Robolectric.buildActivity(SpeedTest.class, speedTest).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.speed_test_url), shadowOf(webView).getLastLoadedUrl());
    }
}
