package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for a banner: once loaded, it shows a plain placeholder. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner (loadAd). */
    public void a(c_2 request) {
        // A failed load is dropped silently here; the real AdView reports it to its AdListener.
        AdRequest.answer(getContext(), () -> {
            TextView banner = new TextView(getContext());
            banner.setText("Test banner");
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(banner);
        }, errorCode -> {
        });
    }
}
