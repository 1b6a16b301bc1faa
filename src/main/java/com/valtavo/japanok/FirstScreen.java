/*
 * Runs the first screen: a full-screen layout with a navigation drawer, a native ad area with a
 * refresh button and a mute option, an interstitial ad, and a button that opens MainActivity.
 * onCreate finds the views before setupDrawer and loadNativeAd use them, since both read fields
 * that onCreate assigns. The native ad currently shown is kept in nativeAd, so it can be destroyed
 * when it is replaced and when the activity is destroyed. The refresh button stays disabled while
 * a load is in flight and is enabled again on failure or once the shown ad's status is settled.
 */
package com.valtavo.japanok;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valtavo.japanok.activity.MainActivity;

import java.util.Locale;

public class FirstScreen extends AppCompatActivity {

    Button continueButton;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;
    protected Toolbar toolbar;
    private UnifiedNativeAd nativeAd;
    private Button refreshButton;
    private CheckBox muteCheckBox;
    private InterstitialAd interstitialAd;
    private TextView videoStatusText;


    /**
     * Registers the layout's asset views with adView, fills in only the headline text, then
     * attaches the ad. The other asset views keep whatever the layout gives them.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd,
                                  UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.k();

        // Updates the UI to say whether or not this ad has a video asset.
        if (vc.b()) {
            // The value of vc.a() is written with two decimals in the device locale; for example,
            // 1.777 shows as 1.78:1.
            videoStatusText.setText(String.format(Locale.getDefault(),
                    "Video status: Ad contains a %.2f:1 video asset.",
                    vc.a()));

            // Re-enable the refresh button once the video has ended.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    refreshButton.setEnabled(true);
                    videoStatusText.setText("Video status: Video playback has ended.");
                    super.a();
                }
            });
        } else {
            videoStatusText.setText("Video status: Ad does not contain a video asset.");
            // No lifecycle callback is set on this branch, so the button is enabled right away;
            // otherwise it would stay disabled.
            refreshButton.setEnabled(true);
        }
    }

    /**
     * Each call builds a new AdLoader whose video options take the mute box's state at that
     * moment, so toggling the box affects only the next load.
     */
    private void loadNativeAd() {

        // Disable the refresh button until the ad has finished loading.
        refreshButton.setEnabled(false);

        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Destroy the previous ad before replacing it.
                if (FirstScreen.this.nativeAd != null) {
                    FirstScreen.this.nativeAd.a();
                }
                FirstScreen.this.nativeAd = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView =(UnifiedNativeAdView)
                        getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                populateNativeAd(nativeAd, adView);
                // The placeholder is cleared before the new view is added, so only the newest ad
                // view is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .a(muteCheckBox.isChecked()).a();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).a();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure enables refresh again so the user can retry, and the error code is shown
                // in a toast.
                refreshButton.setEnabled(true);
                Toast.makeText(FirstScreen.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
        }).a().loadAd(new AdRequest.Builder().a());

        // Cleared at once; populateNativeAd writes the status when an ad arrives.
        videoStatusText.setText("");
    }

    public void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    /**
     * Must run after toolbar is assigned in onCreate, since both the action bar and the drawer
     * toggle use it.
     */
    public void setupDrawer() {// Setup drawer view

        drawerLayout = findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(FirstScreen.this, drawerLayout, toolbar, R.string.Open, R.string.Close);
        drawerLayout.a(drawerToggle);
        drawerToggle.b();

        j().d(true);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent i = null;
                // Only the privacy and rate items start an activity; any other item is consumed
                // without action.
                switch (menuItem.getItemId()) {

                    case R.id.privacypolicy:
                        i = new Intent(FirstScreen.this, Privacy_Policy.class);
                        break;
                    case R.id.rateus:
                        // Opens this app's store listing through a market: URI built from the
                        // package name.
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        break;
                    default:
                        return true;

                }
                startActivity(i);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_first_screen);
        // These three views must be found before the loadNativeAd call below, which uses all of
        // them.
        refreshButton = findViewById(R.id.btn_refreshh);
        muteCheckBox = findViewById(R.id.start_muted);
        videoStatusText = findViewById(R.id.tv_video_status);

        toolbar = findViewById(R.id.toolbar);


        //interstital
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().a());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void d() {
                showInterstitial();
            }
        });

        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                unifiedNativeAd.a();
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .a()).a();


        adLoader.loadAd(new AdRequest.Builder().a());

        setupDrawer();
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNativeAd();
            }
        });
        // One ad is requested at startup; later loads come only from the refresh button.
        loadNativeAd();
        continueButton = findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(FirstScreen.this, MainActivity.class));
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the last shown native ad when the activity goes away.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }
}
