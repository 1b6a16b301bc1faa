package com.google.android.gms.ads;

/** Stand-in for the ad listener; a subclass overrides what it needs. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void d() {
    }

    /** The ad was closed. */
    public void a() {
    }
}
