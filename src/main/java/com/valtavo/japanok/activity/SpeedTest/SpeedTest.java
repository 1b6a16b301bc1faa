/*
 * Builds a WebView in code, turns on JavaScript, starts loading the page named by the
 * speed_test_url string resource, and makes the WebView the activity's whole content.
 */
package com.valtavo.japanok.activity.SpeedTest;

import android.os.Bundle;
import android.support.v7.app.e_2;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valtavo.japanok.R;

/**
 * A full-screen WebView opened on a speed test page.
 */
public class SpeedTest extends e_2 {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each load error shows its description as a short toast; the page is not
                // reloaded.
                Toast.makeText(SpeedTest.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        this.webView.loadUrl(getString(R.string.speed_test_url));
        setContentView(this.webView);
    }
}
