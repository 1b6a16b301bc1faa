/*
 * Configures the VPN SDK when the application starts and again whenever saveSettings changes the
 * stored host or carrier id. initSdk reads both values from private shared preferences, falling
 * back to built-in defaults. It builds the client and notification configuration and hands them to
 * HydraSdk. The notification builder receives the same id string that createChannel registers for
 * its channel.
 */
package com.valtavo.japanok;

import a.b.f.b_2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.l;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

public class MainApplication extends b_2 {
    private void createChannel() {
        // Notification channels exist only from API 26 (O), so earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("japanok " + "japanok",
                    "Ghost VPN", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("VPN notification");
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(
                    NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public SharedPreferences getPrefs() {
        return getSharedPreferences("QUICK_SHAREDPREFS", MODE_PRIVATE);
    }

    public void saveSettings(String host, String carrierId) {
        // An empty or null value removes the key, so initSdk falls back to its default for it.
        // Each edit is applied on its own.
        SharedPreferences prefs = getPrefs();
        if (TextUtils.isEmpty(host)) {
            prefs.edit().remove("com.japanok.STORED_HOST_KEY").apply();
        } else {
            prefs.edit().putString("com.japanok.STORED_HOST_KEY", host).apply();
        }

        if (TextUtils.isEmpty(carrierId)) {
            prefs.edit().remove("com.japanok.CARRIER_ID_KEY").apply();
        } else {
            prefs.edit().putString("com.japanok.CARRIER_ID_KEY", carrierId).apply();
        }
        // The SDK is initialized again at once with the new values.
        initSdk();
    }

    public void initSdk() {
        createChannel();
        SharedPreferences prefs = getPrefs();

        Log.i("kami", "" + prefs.getString("com.japanok.CARRIER_ID_KEY", "YOUR_CARRIER_ID"));
        Log.i("kami", "" + prefs.getString("com.japanok.STORED_HOST_KEY", "https://backend.bradaza.com/"));


        ClientInfo.b_2 clientBuilder = ClientInfo.newBuilder();
        clientBuilder.a(prefs.getString("com.japanok.STORED_HOST_KEY", "https://backend.bradaza.com/"));
        clientBuilder.b(prefs.getString("com.japanok.CARRIER_ID_KEY", "YOUR_CARRIER_ID"));
        ClientInfo clientInfo = clientBuilder.a();

        NotificationConfig.b_2 builder = NotificationConfig.newBuilder();
        builder.b(getResources().getString(R.string.app_name));
        builder.a("japanok " + "japanok");


        NotificationConfig config = builder.a();

        HydraSdk.a(Log.VERBOSE);
        l hydraBuilder = HydraSDKConfig.newBuilder();
        hydraBuilder.b(true);
        hydraBuilder.c(true);
        hydraBuilder.a(false);
        HydraSdk.a(this, clientInfo, config, hydraBuilder.a());
    }

    @Override
    public void onCreate() {
        Log.i("kmkk", "oncreatemain: ");

        super.onCreate();

        // Runs on every process start, so the channel and SDK are set up before any activity is
        // created.
        initSdk();
    }
}
