package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/** Stand-in for a native ad: a headline and a video controller, both released by destroy. */
public class UnifiedNativeAd {
    private String headline;
    private VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }

    /** The headline; null once destroyed. */
    public String e() {
        return headline;
    }

    /** The video controller. */
    public VideoController k() {
        return videoController;
    }

    /** Destroys the ad. */
    public void a() {
        headline = null;
        videoController = null;
    }
}
