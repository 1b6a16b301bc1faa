package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for an interstitial ad: showing a loaded one shows nothing and uses it up. */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The id is kept but no load reads it, unlike the real ad, which requests ads for that unit.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(context, () -> {
            loaded = true;
            if (listener != null) {
                listener.d();
            }
        }, errorCode -> {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        // The real show displays the ad full-screen; this one shows nothing and never calls the
        // listener's close callback.
        loaded = false;
    }
}
