/*
 * Each overload of a forwards to InterstitialAd's setters or loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: InterstitialAd under its obfuscated names. */
public class g extends InterstitialAd {
    public g(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(c_2 request) {
        loadAd(request);
    }

    public void a(AdListener listener) {
        setAdListener(listener);
    }
}
