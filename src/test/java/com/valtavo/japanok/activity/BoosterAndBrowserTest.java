/*
 * Drives two screens that the main activity's buttons open. The booster test holds the clock still
 * and moves it in 10 ms steps. It checks that the three rows appear one after another and that
 * exactly one Booster screen starts between 5.9 and 7 seconds, after which the starting screen
 * finishes and stops ticking. The browser test checks the first page loaded, that load errors
 * become toasts, and that the back key walks the history before closing.
 */
package com.valtavo.japanok.activity;

import static com.valtavo.japanok.FirstScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtavo.japanok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoosterAndBrowserTest {

    /**
     * Builds and idles a fresh main activity, clicks the given button and returns the intent that
     * the click started, or null if it started none.
     */
    private static Intent open(int buttonId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the clock pass up to this many milliseconds after the start, a frame at a time. */
    private static void passUntil(long end) {
        // Stops at the first step that reaches or passes end, so the clock can land up to 9 ms
        // beyond it.
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void boosterShowsItsRowsInTurnThenTheResult() {
        // Keeps posted frames from moving the clock on by themselves, so that only passUntil
        // advances time and the row timings below hold.
        ShadowChoreographer.setPaused(true);
        Intent intent = open(R.id.viewflipperboost);
        assertEquals(BoosterInit.class.getName(), intent.getComponent().getClassName());
        BoosterInit init = Robolectric.buildActivity(BoosterInit.class, intent).setup().get();
        long start = SystemClock.uptimeMillis();
        // Each row is {milliseconds after start, l1 shown, l2 shown, l3 shown}, with 1 meaning
        // shown; for example, at 3100 ms l1 and l2 must be visible and l3 not yet.
        int[][] rowsShownAt = {{2100, 1, 0, 0}, {3100, 1, 1, 0}, {4100, 1, 1, 1}};
        for (int[] expected : rowsShownAt) {
            passUntil(start + expected[0]);
            assertEquals(expected[1] == 1, init.findViewById(R.id.l1).isShown());
            assertEquals(expected[2] == 1, init.findViewById(R.id.l2).isShown());
            assertEquals(expected[3] == 1, init.findViewById(R.id.l3).isShown());
        }
        // Nothing may start by 5900 ms, but one Booster start must arrive by 7000 ms; the second
        // read checks that it is not started twice.
        passUntil(start + 5900);
        assertNull(shadowOf(init).getNextStartedActivity());
        passUntil(start + 7000);
        Intent result = shadowOf(init).getNextStartedActivity();
        assertEquals(Booster.class.getName(), result.getComponent().getClassName());
        assertNull(shadowOf(init).getNextStartedActivity());
        assertTrue(init.isFinishing());
        // tickCount must not change in the second after finishing, so the screen's repeating work
        // stops with it.
        int ticks = init.tickCount;
        passUntil(start + 8000);
        assertEquals(ticks, init.tickCount);

        Booster booster = Robolectric.buildActivity(Booster.class, result).setup().get();
        String shown = ((TextView) booster.findViewById(R.id.txtBooster)).getText().toString();
        // Cuts off the last character, expected to be %, so that the rest parses as the number.
        int percent = Integer.parseInt(shown.substring(0, shown.length() - 1));
        assertTrue(shown.endsWith("%") && percent >= 2 && percent <= 16);
    }

    @Test
    public void browserGoesBackInItsHistoryThenCloses() {
        Intent intent = open(R.id.viewflipperbrowser);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.google.com", shadowOf(webView).getLastLoadedUrl());

        // The toast must repeat the error description that is handed to the client's
        // onReceivedError.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://x.invalid");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // the search page, then a page that a link on it opened
        shadowOf(webView).pushEntryToHistory("https://www.google.com");
        shadowOf(webView).pushEntryToHistory("https://www.google.com/search?q=vpn");
        // With two history entries, the first back press goes back one page and leaves none behind
        // it, so the second press finishes the activity.
        browser.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
