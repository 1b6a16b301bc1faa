package com.anchorfree.hydrasdk.g0;

import android.util.Log;

/** Stand-in for the VPN SDK's logger: android.util.Log under a tag, from the level HydraSdk sets. */
public class d_2 {
    public static int level = Log.INFO;
    private final String tag;

    private d_2(String tag) {
        this.tag = tag;
    }

    /** The logger for a tag. */
    public static d_2 e(String tag) {
        return new d_2(tag);
    }

    /** Logs a debug message. */
    public void a(String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    /** Logs an error message. */
    public void b(String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    /** Logs an error. */
    public void a(Throwable error) {
        if (level <= Log.ERROR) {
            Log.e(tag, String.valueOf(error), error);
        }
    }
}
