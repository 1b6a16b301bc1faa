/*
 * Main VPN screen that listens to HydraSdk events while started and drives login, connect,
 * disconnect and region changes through HydraSdk calls with callbacks, turning failures into
 * toasts. selectedRegion is the shared state: onRegionSelected writes it, connectToVpn reads it
 * with a fallback when empty, and VpnStateCallback reads it when reporting the current country.
 * onStart creates the interstitial object and, only with network, registers the listeners and sets
 * up the drawer and banner; onStop removes the listeners. Screen helpers such as
 * showConnectingImage, updateConnectionStatus, showToast and isNetworkAvailable come from
 * UIActivity.
 */
package com.valtavo.japanok.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.a0.m;
import com.anchorfree.hydrasdk.a0.q;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.f_2;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.vpnservice.u0;
import com.anchorfree.hydrasdk.y.g;
import com.anchorfree.hydrasdk.y.j;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;
import com.valtavo.japanok.MainApplication;
import com.valtavo.japanok.Privacy_Policy;
import com.valtavo.japanok.R;
import com.valtavo.japanok.activity.SpeedTest.SpeedTest;
import com.valtavo.japanok.dialog.RegionChooserDialog;

public class MainActivity extends UIActivity implements g, j, RegionChooserDialog.OnRegionSelectedListener {
    android.support.v7.app.b_2 drawerToggle;


    NavigationView navigationView;
    private AdView adView;
    DrawerLayout drawerLayout;

    private com.google.android.gms.ads.g interstitialAd;

    /**
     * Empty means no region has been chosen yet; connectToVpn then substitutes a default before
     * starting a session.
     */
    String selectedRegion = "";


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Created before the network check: loadInterstitialAd runs offline too, when connect is
        // tapped.
        interstitialAd = new com.google.android.gms.ads.g(this);
        interstitialAd.a(getString(R.string.interstitial_id));
        if (isNetworkAvailable()) {
            Log.i("kmkk", "onStart: ");

            setupDrawer();
            // Register the callback listener to change UI state
            // according to the current Vpn Service state
            HydraSdk.a((g) MainActivity.this);
            HydraSdk.a((j) MainActivity.this);

            //admob
            h.a(this, getString(R.string.app_id));
            //requesting banner
            com.google.android.gms.ads.c_2 request = new com.google.android.gms.ads.c_2.a_2().a();
            adView = findViewById(R.id.adView1);
            adView.a(request);

            loadInterstitialAd();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("kmkk", "onStop: ");
        // Remove the created vpn service listener
        HydraSdk.b((j) MainActivity.this);
        // Paired with the registrations in onStart; this runs even when onStart skipped them for
        // lack of network.
        HydraSdk.b((g) MainActivity.this);
    }

    @Override
    public void a(final long outBytes, final long inBytes) {
        updateConnectionStatus();
        updateTrafficStats(outBytes, inBytes);
    }

    @Override
    public void a(q error) {
        updateConnectionStatus();
        showErrorMessage(error);
    }

    /**
     * The region is stored first. When connected, the session is stopped and connectToVpn opens
     * a new one with this region. In any other state, the region is used on the next connect.
     */
    @Override
    public void onRegionSelected(@NonNull Country region) {
        // loadInterstitialAd runs on every region pick, before the region is stored.
        loadInterstitialAd();
        selectedRegion = region.getCountry();
        updateConnectionStatus();
        // If vpn service state CONNECTED ->
        // reconnect to vpn server with new selected region
        HydraSdk.c(new com.anchorfree.hydrasdk.y.b_2<u0>() {
            @Override
            public void a(@NonNull com.anchorfree.hydrasdk.a0.j e) {
            }

            @Override
            public void a(@NonNull u0 vpnState) {
                // Any state other than CONNECTED does nothing more here.
                if (vpnState == u0.CONNECTED) {
                    // Reconnecting to a new region
                    showToast("Reconnecting");
                    HydraSdk.a("m_ui", new com.anchorfree.hydrasdk.y.c_2() {
                        @Override
                        public void a() {
                            // Runs after the old session stops, so the new selectedRegion is used.
                            connectToVpn();
                        }

                        @Override
                        public void a(@NonNull com.anchorfree.hydrasdk.a0.j exception) {
                            // Reset to the literal "", so connectToVpn swaps in the default
                            // country instead of retrying the same region.
                            selectedRegion = "";
                            connectToVpn();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void a(@NonNull u0 vpnState) {
        // Switch UI state on vpn service event
        updateConnectionStatus();
    }

    @Override
    protected void requestCurrentCountry(@NonNull final com.anchorfree.hydrasdk.y.b_2<String> callback) {
        // Report the region of the connected server,
        // or the selected region when not connected
        HydraSdk.c(new VpnStateCallback(MainActivity.this, callback));
    }

    @Override
    public void initHydra(String url, String carrierId) {
        ((MainApplication) getApplication()).saveSettings(url, carrierId);
    }

    /**
     * Maps three exception types to toast text. Every throwable is logged first, and any other
     * type returns without a toast. For example, a q whose a() is 191 shows "Client traffic
     * exceeded", and an unlisted code such as 0 falls through to "Error in VPN Service".
     */
    public void showErrorMessage(Throwable e) {
        Log.w(logTag, e);
        String message = "";

        if (e instanceof m) {
            message = "Check internet connection";
        } else if (e instanceof q) {
            q vpnTransportException = (q) e;

            switch (vpnTransportException.a()) {
                case -7:
                    message = "User canceled to grant  permissions";
                    break;
                case -5:
                    message = "User revoked permissions";
                    break;
                case 181:
                    message = "Connection with service was lost";
                    break;
                case 191:
                    message = "Client traffic exceeded";
                    break;
                default:
                    message = "Error in VPN Service";
            }
        } else if (e instanceof com.anchorfree.hydrasdk.a0.c_2) {
            com.anchorfree.hydrasdk.a0.c_2 authorizationException = (com.anchorfree.hydrasdk.a0.c_2) e;
            // Switching on a string compares with equals, so values not listed fall to the default
            // text.
            switch (authorizationException.b()) {
                case "TRAFFIC_EXCEED":
                    message = "Server unavailable";
                    break;
                case "NOT_AUTHORIZED":
                    message = "User unauthorized";
                    break;
                default:
                    message = "Other error. Check RequestException constants";
            }
        } else {
            return;
        }
        showToast(message);
    }

    @Override
    protected void checkConnectionState(@NonNull final com.anchorfree.hydrasdk.y.b_2<Boolean> callback) {
        // Reports true only for a CONNECTED state; a failed state query reports false rather than
        // an error.
        HydraSdk.c(new com.anchorfree.hydrasdk.y.b_2<u0>() {
            @Override
            public void a(com.anchorfree.hydrasdk.a0.j e) {
                callback.a(false);
            }

            @Override
            public void a(u0 state) {
                callback.a(state == u0.CONNECTED);
            }
        });
    }

    @Override
    protected void refreshTraffic() {
        // Success passes the result to updateRemainingTraffic; a failure is handled like other
        // errors, with the status refreshed first and then the toast.
        HydraSdk.d(new com.anchorfree.hydrasdk.y.b_2<RemainingTraffic>() {
            @Override
            public void a(com.anchorfree.hydrasdk.a0.j e) {
                updateConnectionStatus();
                showErrorMessage(e);
            }

            @Override
            public void a(RemainingTraffic remainingTraffic) {
                updateRemainingTraffic(remainingTraffic);
            }
        });
    }

    @Override
    protected void openServerChooser() {
        // Two guards apply: without network the toast asks to connect, and with network but
        // HydraSdk.y() false it shows "No internet". Only when both pass does the region dialog
        // open, and the early return skips the toast.
        String message = "";
        if (isNetworkAvailable()) {
            if (HydraSdk.y()) {
                RegionChooserDialog.newInstance().a(e(), RegionChooserDialog.TAG);
                return;
            } else message = "No internet";
        } else message = "Please Connect to internet";
        showToast(message);
    }

    @Override
    protected void connectToVpn() {

        // Needs interstitialAd from onStart, since loadInterstitialAd runs before any network
        // check.
        loadInterstitialAd();
        String message = "";
        if (isNetworkAvailable()) {
            if (HydraSdk.y()) {
                // Sends another request on the same interstitial object, after the one from
                // loadInterstitialAd above.
                interstitialAd.a(new com.google.android.gms.ads.c_2.a_2().a());
                Log.i("kkkkk", "connectToVpn: " + selectedRegion);
                // An empty selection is replaced with countryCodes[15] and kept in selectedRegion,
                // so later connects reuse it.
                if (selectedRegion == "") selectedRegion = countryCodes[15];
                showConnectingImage();
                // Create vpn session parameters
                SessionConfig.b_2 configBuilder = new SessionConfig.b_2();
                configBuilder.b(selectedRegion);
                // The same "m_ui" string is passed to HydraSdk.a when stopping in
                // disconnectFromVpn and onRegionSelected.
                configBuilder.a("m_ui");

                // Start vpn session
                HydraSdk.a(configBuilder.a(), new com.anchorfree.hydrasdk.y.b_2<ServerCredentials>() {
                    @Override
                    public void a(com.anchorfree.hydrasdk.a0.j e) {
                        hideConnectingImage();
                        updateConnectionStatus();
                        showErrorMessage(e);
                    }

                    @Override
                    public void a(ServerCredentials serverCredentials) {
                        Log.i("kkkkk", "connect: ");
                        hideConnectingImage();
                        // Polling starts only after credentials arrive; stopTrafficPolling in
                        // disconnectFromVpn is its counterpart.
                        startTrafficPolling();
                    }
                });
                // Returning here skips the toast, which is only for the two failed guards: "Wait"
                // when HydraSdk.y() is false, and the connect request otherwise.
                return;
            } else message = "Wait";
        } else message = "Please Connect to internet";
        showToast(message);
    }

    @Override
    protected void disconnectFromVpn() {
        // The connecting image is shown only with network, but both callbacks hide it either way,
        // and the stop request is sent even offline.
        if (isNetworkAvailable()) {
            showConnectingImage();
        }
        // Stop vpn session
        HydraSdk.a("m_ui", new com.anchorfree.hydrasdk.y.c_2() {
            @Override
            public void a() {
                // vpn session stopped
                hideConnectingImage();
                stopTrafficPolling();
            }

            @Override
            public void a(com.anchorfree.hydrasdk.a0.j e) {
                hideConnectingImage();
                updateConnectionStatus();
                showErrorMessage(e);
            }
        });
    }

    @Override
    public void setupConnectButton() {
        // Only starts the login flow.
        loginToVpn();
    }


    /**
     * Each call sends a fresh request and sets a new listener whose d callback calls
     * showInterstitialAd. It runs from onStart, onRegionSelected, connectToVpn and the privacy
     * policy menu item.
     */
    public void loadInterstitialAd() {
        interstitialAd.a(new com.google.android.gms.ads.c_2.a_2().a());
        this.interstitialAd.a(new a_2() {
            @Override
            public void d() {
                showInterstitialAd();
            }
        });
    }

    public void showInterstitialAd() {
        // b is called only when a returns true; otherwise nothing happens.
        if (this.interstitialAd.a()) {
            this.interstitialAd.b();
        }
    }


    /**
     * With network it shows the connecting image and calls HydraSdk.a with the credentials from
     * f_2.c(); both callbacks hide the image, and only a failure shows a message. Without network
     * it hides the image and shows a toast instead.
     */
    protected void loginToVpn() {
        if (isNetworkAvailable()) {
            showConnectingImage();
            f_2 userCredentials = f_2.c();
            Log.i("kmmm", "loginToVpn: ");


            HydraSdk.a(userCredentials, new com.anchorfree.hydrasdk.y.b_2<User>() {
                @Override
                public void a(com.anchorfree.hydrasdk.a0.j error) {
                    // Handle authentication error
                    hideConnectingImage();
                    showErrorMessage(error);
                }

                @Override
                public void a(User user) {
                    hideConnectingImage();


                }
            });

        } else {
            hideConnectingImage();
            showToast("no Internet");

        }
    }

    /**
     * Called from onStart only when network is available, so the drawer, toggle and menu listener
     * are not set up offline.
     */
    public void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        a(toolbar);
        // drawerToggle is built with the toolbar from UIActivity and the Open and Close strings,
        // then passed to drawerLayout.a before the sync call.
        drawerToggle = new android.support.v7.app.b_2(this, drawerLayout, toolbar, R.string.Open, R.string.Close);

        drawerLayout.a(drawerToggle);
        // sync the drawer indicator with the drawer state
        drawerToggle.b();
        j().d(true);

        j().a((CharSequence) null);
        j().b(R.drawable.headerimg);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.b_2() {
            @Override
            public boolean a(MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.speedtest:
                        intent = new Intent(MainActivity.this, SpeedTest.class);
                        break;
                    case R.id.rateus:
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                        break;
                    case R.id.privacypolicy:
                        // Only this item refreshes the interstitial before navigating.
                        loadInterstitialAd();
                        intent = new Intent(MainActivity.this, Privacy_Policy.class);
                        break;
                    default:
                        return true;
                }
                startActivity(intent);
                return true;
            }
        });


    }


}
