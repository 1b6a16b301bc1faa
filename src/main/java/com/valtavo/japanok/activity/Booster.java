/*
 * Full-screen screen that loads an animated drawable into mainImage through the b.b.a.c_2 chain,
 * shows a random percentage, and passes a single request object to both banner views.
 */
package com.valtavo.japanok.activity;

import android.os.Bundle;
import android.support.v7.app.e_2;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.h;
import com.valtavo.japanok.R;

import java.util.Random;

public class Booster extends e_2 {
    AdView adView;
    AdView adViewTwo;
    TextView boosterText;
    ImageView mainImage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_booster);

        mainImage = findViewById(R.id.mainimg);
        b.b.a.c_2.e(getApplicationContext()).f().a(R.drawable.afteroptimisegif).a(mainImage);

        boosterText = findViewById(R.id.txtBooster);
        // nextInt(15) yields 0 to 14, so the shown value runs from 2 to 16; a draw of 7 shows
        // "9%".
        int boostPercent = new Random().nextInt(15) + 2;
        boosterText.setText(String.valueOf(boostPercent) + "%");


        h.a(this, getString(R.string.banner_ad_unit_id));
        adView = findViewById(R.id.adView);
        adViewTwo = findViewById(R.id.adViewtwo);


        // One request object is built and handed to both adView and adViewTwo.
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();
        adView.a(adRequest);
        adViewTwo.a(adRequest);


    }

}
