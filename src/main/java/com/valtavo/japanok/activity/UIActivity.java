/*
 * Base screen for a VPN client. It sets up the main layout, starts the booster and browser
 * animations, and leaves the VPN work to abstract hooks that a subclass supplies: setup, connect,
 * disconnect, state and country queries. A tap on the connect button asks for the connection state
 * and then connects or disconnects. While the screen is resumed and connected, statusPoller runs
 * on a main-thread handler every 10 seconds and calls updateConnectionStatus and refreshTraffic.
 * updateConnectionStatus turns the SDK's VPN state into button, image and label changes, and maps
 * the server's country code to a name and flag through selectedCountryIndex.
 */
package com.valtavo.japanok.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a0.j;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.vpnservice.u0;
import com.anchorfree.hydrasdk.y.b_2;
import com.valtavo.japanok.R;
import com.valtavo.japanok.format.SizeFormatter;

public abstract class UIActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    ProgressBar conProgressBar;
    ImageView connectButton;
    ImageView connectingTimeImg;
    TextView trafficStats;
    TextView trafficStats2;
    ImageView boosterFlipImg;
    ViewFlipper browserFlipper;

    /**
     * currentServerBtn and optimalServerBtn both refer to the view with id optimal_server_btn. The
     * binding sets the first and onCreate sets the second, so the label text and the flag
     * background land on the same view.
     */
    TextView currentServerBtn;
     public TextView optimalServerBtn;

    protected static final String logTag = MainActivity.class.getSimpleName();
    /**
     * Index into countryCodes, countryNames and the flag order of setFlagForCountry. It stays 0
     * (Norway) until updateConnectionStatus resolves a country code.
     */
    int selectedCountryIndex = 0;

    /**
     * countryCodes and countryNames are parallel, with 27 entries each. Position i in both arrays
     * and branch i in setFlagForCountry describe the same country, so adding or moving an entry
     * means changing all three.
     */
    String[] countryCodes = {"no", "ru", "in", "jp", "dk", "mx", "it", "fr", "ua", "es", "br", "se", "sg", "au", "cz", "gb", "ie", "tr", "nl", "ca", "de", "hk", "id", "us", "ch", "ar", "ro"};
    String[] countryNames = {"Norway", "Russia", "India", "Japan", "Denmark", "Mexico", "Italy", "France", "Ukraine", "Spain", "Brazil", "Sweden", "Singapore", "Austalia", "Czechia", "UK", "Ireland", "Turkey", "Netherlands", " Canada", "Germany", "Hong Kong", "Indonesia", "USA", "Switzerland", "Argentina", "Romania"};

    /**
     * Returns true only when an active network exists and reports itself connected. A null network
     * info yields false without the second call.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    protected void updateRemainingTraffic(RemainingTraffic traffic) {
        if (!traffic.isUnlimited()) {
            String used = SizeFormatter.formatMegabytes(traffic.getTrafficUsed()) + "Mb";
            String limit = SizeFormatter.formatMegabytes(traffic.getTrafficLimit()) + "Mb";
        }
    }

    /**
     * Hook that passes the current server's country code to the callback; updateConnectionStatus
     * looks that code up in countryCodes.
     */
    protected abstract void requestCurrentCountry(b_2<String> callback);

    protected void showToast(final String message) {
        Toast.makeText(UIActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    protected abstract void initHydra(String url, String carrierId);



    /**
     * Sets optimalServerBtn's background to the flag at countryIndex, in countryCodes order: 3 is
     * Japan and 15 is the UK. Any index outside 0 to 26 leaves the background unchanged.
     */
    public void setFlagForCountry(int countryIndex) {
        if (countryIndex == 0)
            optimalServerBtn.setBackgroundResource(R.drawable.norwayflag);
        else if (countryIndex == 1)
            optimalServerBtn.setBackgroundResource(R.drawable.rusiaflag);
        else if (countryIndex == 2)
            optimalServerBtn.setBackgroundResource(R.drawable.indiaflag);
        else if (countryIndex == 3)
            optimalServerBtn.setBackgroundResource(R.drawable.japanflag);
        else if (countryIndex == 4)
            optimalServerBtn.setBackgroundResource(R.drawable.denmarkflag);
        else if (countryIndex == 5)
            optimalServerBtn.setBackgroundResource(R.drawable.maxicoflag);
        else if (countryIndex == 6)
            optimalServerBtn.setBackgroundResource(R.drawable.itlyflag);
        else if (countryIndex == 7)
            optimalServerBtn.setBackgroundResource(R.drawable.franceflag);
        else if (countryIndex == 8)
            optimalServerBtn.setBackgroundResource(R.drawable.ukrainflag);
        else if (countryIndex == 9)
            optimalServerBtn.setBackgroundResource(R.drawable.spainflag);
        else if (countryIndex == 10)
            optimalServerBtn.setBackgroundResource(R.drawable.brazilflag);
        else if (countryIndex == 11)
            optimalServerBtn.setBackgroundResource(R.drawable.swedenflag);
        else if (countryIndex == 12)
            optimalServerBtn.setBackgroundResource(R.drawable.singapur);
        else if (countryIndex == 13)
            optimalServerBtn.setBackgroundResource(R.drawable.australiaflag);
        else if (countryIndex == 14)
            optimalServerBtn.setBackgroundResource(R.drawable.czechiaflag);
        else if (countryIndex == 15)
            optimalServerBtn.setBackgroundResource(R.drawable.ukyes);
        else if (countryIndex == 16)
            optimalServerBtn.setBackgroundResource(R.drawable.irelanflag);
        else if (countryIndex == 17)
            optimalServerBtn.setBackgroundResource(R.drawable.turkeyflag);
        else if (countryIndex == 18)
            optimalServerBtn.setBackgroundResource(R.drawable.natherlandflag);
        else if (countryIndex == 19)
            optimalServerBtn.setBackgroundResource(R.drawable.canadaflag);
        else if (countryIndex == 20)
            optimalServerBtn.setBackgroundResource(R.drawable.germanyflag);
        else if (countryIndex == 21)
            optimalServerBtn.setBackgroundResource(R.drawable.hongkongflag);
        else if (countryIndex == 22)
            optimalServerBtn.setBackgroundResource(R.drawable.indonsiaflag);
        else if (countryIndex == 23)
            optimalServerBtn.setBackgroundResource(R.drawable.usaflag);
        else if (countryIndex == 24)
            optimalServerBtn.setBackgroundResource(R.drawable.switzerlanflag);
        else if (countryIndex == 25)
            optimalServerBtn.setBackgroundResource(R.drawable.argentinaflag);
        else if (countryIndex == 26)
            optimalServerBtn.setBackgroundResource(R.drawable.romaniaflag);
    }

    /**
     * The outgoing byte count goes into traffic_stats and the incoming count into traffic_stats2,
     * each through its own string resource template.
     */
    protected void updateTrafficStats(long outBytes, long inBytes) {
        String out = SizeFormatter.formatBytes(outBytes, false);
        String in = SizeFormatter.formatBytes(inBytes, false);
        trafficStats.setText(getResources().getString(R.string.traffic_stats, out));

        trafficStats2.setText(getResources().getString(R.string.traffic_stats2, in));
    }

    protected abstract void checkConnectionState(b_2<Boolean> callback);

    public  void booster(View view){

        startActivity(new Intent(this,com.valtavo.japanok.activity.BoosterInit.class));


    }
    public  void browser(View view){

        startActivity(new Intent(this, com.valtavo.japanok.activity.BrowserActivity.class));


    }


    protected abstract void refreshTraffic();

    protected abstract void openServerChooser();

    protected abstract void connectToVpn();

    /**
     * Querying the state first lets one button toggle. If connected, the tap disconnects and turns
     * the toolbar white. Otherwise it connects and shows the flag for selectedCountryIndex. The
     * error callback is empty, so a failed query makes the tap do nothing.
     */
    public void onConnectBtnClick(final View view) {
        checkConnectionState(new b_2<Boolean>() {
            @Override
            public void a(j error) {
            }

            @Override
            public void a(Boolean connected) {
                if (connected) {
                    disconnectFromVpn();
                    toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    connectToVpn();
                    setFlagForCountry(selectedCountryIndex);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before the findViewById calls and ButterKnife.bind below, since
        // both search this content view.
        setContentView(R.layout.activity_main);

        optimalServerBtn = findViewById(R.id.optimal_server_btn);
        boosterFlipImg = findViewById(R.id.viewflipperboost);
        browserFlipper = findViewById(R.id.viewflipperbrowser);

        // Binds the other fields and the connect and server click handlers through
        // UIActivity_ViewBinding. optimalServerBtn, boosterFlipImg and browserFlipper are assigned
        // only by the findViewById calls above.
        ButterKnife.bind(this);
        Log.i("kmkk","oncreateui: ");
        initHydra("https://backend.bradaza.com/", "YOUR_CARRIER_ID");
        // Runs after bind, so any bound view the subclass touches here is already assigned.
        setupConnectButton();

//-----------------------------------------Booster Animation-------------------------------------------------------------------

        boosterFlipImg.setEnabled(true);
        // Loads the networkbooster drawable into boosterFlipImg through the b.b.a.c_2 chain,
        // started from the application context.
        b.b.a.c_2.e(getApplicationContext()).f().a(R.drawable.networkbooster).a(boosterFlipImg);

        //---------------------------------------------Browser Animation------------------------------------------------------

        browserFlipper.startFlipping();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here ends the 10-second poll while the screen is paused. stopTrafficPolling
        // also runs one last status update.
        stopTrafficPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("kmkk","onresume: ");
        // Polling resumes only if the VPN reports connected; a failed query leaves polling
        // stopped.
        checkConnectionState(new b_2<Boolean>() {
            @Override
            public void a(j error) {
            }

            @Override
            public void a(Boolean connected) {
                if (connected) {
                    startTrafficPolling();
                }
            }
        });
    }


    public void onServerChooserClick(View view) {
        openServerChooser();
    }

    protected abstract void disconnectFromVpn();

    protected abstract void setupConnectButton();

    /**
     * Removing any pending statusPoller first keeps a single polling chain; without it, each call
     * would add another loop. The first run happens at once and later runs follow every 10
     * seconds.
     */
    protected void startTrafficPolling() {
        stopTrafficPolling();
        handler.post(statusPoller);


    }

    /**
     * Bound to the main looper, so statusPoller always runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Refreshes the VPN state and traffic every 10 seconds
    final Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            updateConnectionStatus();
            refreshTraffic();
            // The poller reschedules itself, so the loop continues until stopTrafficPolling
            // removes the pending run.
            handler.postDelayed(statusPoller, 10000);
        }
    };

    protected void stopTrafficPolling() {
        // Cancels the pending poll, then refreshes the status once so the screen shows the state
        // at the moment polling stops.
        handler.removeCallbacks(statusPoller);
        updateConnectionStatus();
    }

    protected void hideConnectingImage() {
         connectingTimeImg.setVisibility(View.GONE);
    }
    protected void showConnectingImage() {

        connectingTimeImg.setVisibility(View.VISIBLE);
        connectingTimeImg.setEnabled(true);
        // Reloads the emojiloading drawable into the image each time this is called.
        b.b.a.c_2.e(getApplicationContext()).f().a(R.drawable.emojiloading).a(connectingTimeImg);
    }

    /**
     * Issues two callback requests. The VPN state from HydraSdk.c drives the button, the
     * connecting image and the traffic labels. The country from requestCurrentCountry sets the
     * server label and selectedCountryIndex. The state request's error branch is empty.
     */
    protected void updateConnectionStatus() {

        HydraSdk.c(new b_2<u0>() {
            @Override
            public void a(j error) {
            }

            @Override
            public void a(u0 vpnState) {
                // INVISIBLE rather than GONE keeps the labels' space in the layout while the
                // connection is not up.
                trafficStats.setVisibility(vpnState == u0.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                trafficStats2.setVisibility(vpnState == u0.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                switch (vpnState) {
                    // There is no break here: CONNECTING_VPN sets the flag, then falls through to
                    // the connecting steps shared with the two states below.
                    case CONNECTING_VPN:
                        setFlagForCountry(selectedCountryIndex);
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        connectButton.setEnabled(false);
                        showConnectingImage();
                        Log.i("kmkkk","success: ");
                        break;
                    case CONNECTED:
                        // Re-enables the button, swaps in afterconnectedemoji, and hides the image
                        // shown during the connecting states.
                        connectButton.setEnabled(true);
                        toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        b.b.a.c_2.e(getApplicationContext()).f().a(R.drawable.afterconnectedemoji).a(connectButton);
                        hideConnectingImage();
                        break;
                    case IDLE:
                        connectButton.setEnabled(true);
                        b.b.a.c_2.e(getApplicationContext()).f().a(R.drawable.tapmennewgif).a(connectButton);
                        break;
                    case PAUSED:
                        // Only disables the button; the connecting image stays as it was.
                        connectButton.setEnabled(false);
                        Log.i("kmkkk","pause: ");
                        break;

                        // Paints the server button white, which clears the flag. As the last case
                        // it needs no break, and any state not listed changes nothing in this
                        // switch.
                        case DISCONNECTING:
                            optimalServerBtn.setBackgroundResource(R.color.white);

                }
                // Offline, a connected session is stopped. Stopping updates this status again, so
                // any other state is left alone, or the stop would repeat without end.
                if (!isNetworkAvailable() && vpnState == u0.CONNECTED) {
                    disconnectFromVpn();
                    hideConnectingImage();
                }

            }
        });
        // show the current server's country name
        requestCurrentCountry(new b_2<String>() {
            @Override
            public void a(j error) {
                currentServerBtn.setText(R.string.optimal_server);
            }

            @Override
            public void a(final String countryName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Drawable img = getResources().getDrawable( R.drawable.loc );
                        // setCompoundDrawables draws a drawable only within its bounds, so bounds
                        // are set to 50 by 50 pixels first.
                        img.setBounds(0, 0, 50, 50);
                        // An empty code shows the label "Country". A null code matches neither
                        // branch, so the label and the index stay as they were.
                        if("".equals(countryName)){
                            currentServerBtn.setCompoundDrawables(img,null,null,null);
                            currentServerBtn.setText("Country") ;
                            // falls back to the UK entry
                            selectedCountryIndex = 15;
                        }else if(countryName != null) {
                            boolean nameFound = false;
                            // The loop scans every entry without breaking, and at most one code
                            // matches. For example, "jp" matches index 3, shows "Japan" and sets
                            // selectedCountryIndex to 3.
                            for (int i = 0; i < countryCodes.length; i++) {
                                if (countryName.equals(countryCodes[i])) {
                                    currentServerBtn.setText(countryNames[i]);
                                    selectedCountryIndex = i;
                                    nameFound= true;

                                }
                            }
                            // A code not in the table, such as "xx", is shown as it is, and
                            // selectedCountryIndex keeps its previous value.
                            if(nameFound == false){
                                currentServerBtn.setText(countryName);
                            }
                            currentServerBtn.setCompoundDrawables(img,null,null,null);
                        }


                    }
                });


            }
        });

    }
}
