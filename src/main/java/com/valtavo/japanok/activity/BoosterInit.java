/*
 * Intro screen that reveals three layouts one per second, swaps the image, then opens Booster and
 * finishes itself. A ValueAnimator started from onCreate drives the steps, and its update listener
 * reads the animated value as seconds. The timerActive flag makes the navigation happen once.
 * After starting the animation, onCreate sets up the interstitial object with its listener and
 * passes one request to both banner views.
 */
package com.valtavo.japanok.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.e_2;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.valtavo.japanok.R;

public class BoosterInit extends e_2 {
    ImageView wifiImage;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    g interstitialAd;
    /**
     * Never changed in this file, so the navigation branch is gated by timerActive alone.
     */
    boolean started = true;
    boolean timerActive = true;
    int tickCount = 0;
    AdView adView;
    AdView adViewTwo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_booster_init);

        layout1 = findViewById(R.id.l1);
        layout2 = findViewById(R.id.l2);
        layout3 = findViewById(R.id.l3);
        wifiImage = findViewById(R.id.imgWifi);
        b.b.a.c_2.e(getApplicationContext()).a(R.drawable.bosterscreengif)
                .a(new b.b.a.s.e_2().a(R.drawable.wifiblue).b()).a(wifiImage);
        startLoadingAnimation();
        interstitialAd = new g(this);
        interstitialAd.a(getString(R.string.interstitial_id));
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();
        interstitialAd.a(adRequest);
        // A second new request object is passed to the same call right after the first.
        interstitialAd.a(new com.google.android.gms.ads.c_2.a_2().a());

        // Only d does work: it calls super.d and then b on interstitialAd, while a is left empty.
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
            }

            @Override
            public void d() {
                super.d();
                interstitialAd.b();
            }
        });

        h.a(this, getString(R.string.banner_ad_unit_id));
        adView = findViewById(R.id.adView);
        adViewTwo = findViewById(R.id.adViewtwo);
        com.google.android.gms.ads.c_2 bannerRequest = new com.google.android.gms.ads.c_2.a_2().a();
        adView.a(bannerRequest);
        adViewTwo.a(bannerRequest);
    }

    private void startLoadingAnimation() {
        // With 999 as the end value, a linear interpolator and a 999,000 ms duration, the animated
        // value climbs about one per second, which is what lets it stand for seconds below.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(999);
        valueAnimator.setDuration(999000).setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                tickCount++;

                int animProgress = (Integer) animation.getAnimatedValue();
                // The value modulo 60 picks the step: 2, 3 and 4 reveal layout1, layout2 and
                // layout3, 5 matches nothing, and 6 navigates; for example, a value of 4 gives
                // step 4.
                int seconds = animProgress % 60;

                // The listener runs on every frame, so each branch repeats for the whole second
                // its value lasts. Once the screen moves on, timerActive stops the steps and the
                // animator is cancelled.
                if (seconds == 2 && timerActive) {
                    layout1.setVisibility(View.VISIBLE);
                } else if (seconds == 3 && timerActive) {
                    layout2.setVisibility(View.VISIBLE);
                } else if (seconds == 4 && timerActive) {

                    layout3.setVisibility(View.VISIBLE);
                    // Replaces the image loaded in onCreate with the giphy drawable.
                    b.b.a.c_2.e(getApplicationContext()).a(R.drawable.giphy)
                            .a(new b.b.a.s.e_2().a(R.drawable.giphy).b()).a(wifiImage);


                } else if (seconds == 6 && started) {
                    // Cleared before navigating, so Booster is started only once.
                    if (timerActive) {
                        timerActive = false;
                        animation.cancel();
                        startActivity(new Intent(BoosterInit.this, Booster.class));
                        finish();
                    }
                }
            }
        });
        valueAnimator.start();
    }
}
