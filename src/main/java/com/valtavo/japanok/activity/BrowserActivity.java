/*
 * Web screen with JavaScript enabled that opens the Google home page, shows load errors as toasts,
 * and walks back through page history on Back before leaving. After the load starts, the
 * interstitial object is created, and its listener calls showInterstitial, which calls b only when
 * a returns true.
 */
package com.valtavo.japanok.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.app.e_2;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.g;
import com.valtavo.japanok.R;

public class BrowserActivity extends e_2 {
    WebView webView;
    private g interstitialAd;

    public void loadInterstitial() {
        this.interstitialAd = new g(this);
        this.interstitialAd.a(getString(R.string.interstitial_id));
        interstitialAd.a(new com.google.android.gms.ads.c_2.a_2().a());
        interstitialAd.a(new a_2() {
            @Override
            public void d() {
                showInterstitial();
            }
        });
    }

    public void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first; only when there is no page behind does
        // the activity handle it.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout is replaced by the web view on the later setContentView call.
        setContentView(R.layout.activity_browser);
        this.webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // The API 23 overload converts its request and error into the older signature, so
                // both paths end in the same toast.
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(BrowserActivity.this, description, Toast.LENGTH_SHORT).show();

            }
        });
        this.webView.loadUrl("https://www.google.com");
        setContentView(this.webView);
        loadInterstitial();
    }
}
