package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for the native ad loader: a load fills with a test ad headed "Test ad", with no video. */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The real loader fetches a native ad from the ad service; this one always builds a fresh
     * "Test ad" once the network check in AdRequest passes.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answer(builder.context,
                () -> builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad")),
                errorCode -> {
                    if (builder.adListener != null) {
                        builder.adListener.onAdFailedToLoad(errorCode);
                    }
                });
    }

    public static class Builder {
        private final Context context;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The ad unit id is dropped here, unlike the real builder, which sends it with each
         * request.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The test ad has no video, so its options change nothing. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /** Builds the loader. */
        public AdLoader a() {
            return new AdLoader(this);
        }
    }
}
