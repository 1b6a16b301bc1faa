package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads initialiser, under its obfuscated name: it keeps the app id. */
public class h {
    static String appId;

    /**
     * Only stores the id here; the real initialiser also starts the ads SDK.
     */
    public static void a(Context context, String applicationId) {
        appId = applicationId;
    }
}
