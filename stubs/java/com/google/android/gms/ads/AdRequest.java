package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

/**
 * Stand-in for an ad request. No ad service is behind this stand-in: a load answers later on the
 * main looper, with a plain test ad, or with ERROR_CODE_NETWORK_ERROR while the device has no active
 * network.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * No ad server is asked: the only failure is a missing connection, checked once per load on
     * the main looper.
     */
    static void answer(final Context context, final Runnable fill, final IntConsumer fail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                fill.run();
            } else {
                fail.accept(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
