/*
 * Checks the application's startup and settings through the init message that HydraSdk logs.
 * Robolectric creates the application before the test runs, so its notification channel and a
 * first init with the default host and carrier already exist. Saving settings runs init again with
 * the new values. Saving an empty host with a null carrier removes both stored keys and falls back
 * to the defaults.
 */
package com.valtavo.japanok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * Reads the newest message logged under the HydraSdk tag, which HydraSdk writes on every init;
     * with nothing logged, get(-1) throws.
     */
    private static String lastInit() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HydraSdk");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startInitialisesTheSdkWithStoredOrDefaultSettings() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("japanok japanok"));
        assertEquals("init host=https://backend.bradaza.com/ carrierId=YOUR_CARRIER_ID", lastInit());

        app.saveSettings("https://vpn.example/", "carrier-7");
        assertEquals("init host=https://vpn.example/ carrierId=carrier-7", lastInit());

        app.saveSettings("", null);
        assertFalse(app.getPrefs().contains("com.japanok.STORED_HOST_KEY"));
        assertFalse(app.getPrefs().contains("com.japanok.CARRIER_ID_KEY"));
        assertEquals("init host=https://backend.bradaza.com/ carrierId=YOUR_CARRIER_ID", lastInit());
    }
}
