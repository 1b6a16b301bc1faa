/*
 * Wraps one private SharedPreferences file that holds two kinds of entries: configuration JSON
 * under "config:" + key + ":" + URL, and a last-report time under "last_report:" + key. Writes go
 * through apply(), which updates the in-memory values at once and saves to disk in the background,
 * so a later read in the same process already sees the new value.
 */
package com.bradaza.ucr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the downloaded configurations, each under its key and URL, and the time of the last
 * successful report of each key, in the app's SharedPreferences.
 */
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("com.bradaza.ucr.config", Context.MODE_PRIVATE);
    }

    /** Returns null when nothing is kept for this key and URL. */
    public String getConfig(String key, String url) {
        return prefs.getString("config:" + key + ":" + url, null);
    }

    public void putConfig(String key, String url, String configJson) {
        prefs.edit().putString("config:" + key + ":" + url, configJson).apply();
    }

    /** Returns 0 when this key has not reported yet. */
    public long getLastReportTime(String key) {
        return prefs.getLong("last_report:" + key, 0);
    }

    public void setLastReportTime(String key, long time) {
        prefs.edit().putLong("last_report:" + key, time).apply();
    }
}
