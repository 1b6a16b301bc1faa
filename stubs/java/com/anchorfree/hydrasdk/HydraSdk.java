package com.anchorfree.hydrasdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.a0.c_2;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.f_2;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.g0.d_2;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.anchorfree.hydrasdk.vpnservice.u0;
import com.anchorfree.hydrasdk.y.b_2;
import com.anchorfree.hydrasdk.y.g;
import com.anchorfree.hydrasdk.y.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the VPN SDK: an in-process VPN with no device or servers behind it. A session runs
 * through the SDK's states, shows the configured notification while connected and reports the app's
 * own traffic every second. Every answer and event arrives on the main looper. One VPN runs for each
 * application: init with another application starts afresh.
 */
public final class HydraSdk {
    private static final d_2 log = d_2.e("HydraSdk");
    private static final int NOTIFICATION_ID = 1;
    private static final String[] SERVER_COUNTRIES = {"gb", "jp", "us", "de", "fr", "nl", "ca", "sg"};
    private static final List<g> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<j> trafficListeners = new CopyOnWriteArrayList<>();

    private static Context context;
    private static Handler main;
    private static NotificationConfig notificationConfig;
    private static boolean loggedIn;
    private static u0 state = u0.IDLE;
    private static String country;
    private static long sentAtStart;
    private static long receivedAtStart;

    private static final Runnable trafficReport = new Runnable() {
        @Override
        public void run() {
            for (j listener : trafficListeners) {
                listener.a(sent(), received());
            }
            main.postDelayed(this, 1000);
        }
    };

    private HydraSdk() {
    }

    /** Sets the log level. */
    public static void a(int logLevel) {
        d_2.level = logLevel;
    }

    /** Initialises the SDK with the client info and the notification settings. */
    public static void a(Context appContext, ClientInfo clientInfo, NotificationConfig config, HydraSDKConfig sdkConfig) {
        // Only logs the client info and ignores sdkConfig; the real SDK uses the host and carrier
        // to reach its backend.
        if (context != appContext.getApplicationContext()) {
            context = appContext.getApplicationContext();
            main = new Handler(Looper.getMainLooper());
            stateListeners.clear();
            trafficListeners.clear();
            loggedIn = false;
            state = u0.IDLE;
        }
        notificationConfig = config;
        log.a("init host=" + clientInfo.host + " carrierId=" + clientInfo.carrierId);
    }

    public static void a(g listener) {
        stateListeners.add(listener);
    }

    public static void b(g listener) {
        stateListeners.remove(listener);
    }

    public static void a(j listener) {
        trafficListeners.add(listener);
    }

    public static void b(j listener) {
        trafficListeners.remove(listener);
    }

    /** Logs in. */
    public static void a(f_2 credentials, final b_2<User> callback) {
        // Always succeeds on the next main-looper turn, whatever the credentials, whereas the real
        // SDK logs in over the network and can fail.
        main.post(() -> {
            loggedIn = true;
            callback.a(new User());
        });
    }

    /** Whether the user is logged in. */
    public static boolean y() {
        return loggedIn;
    }

    /** Starts a session in the configured country. */
    public static void a(final SessionConfig config, final b_2<ServerCredentials> callback) {
        // Asks for no VPN permission and opens no tunnel; the real SDK goes through Android's
        // VpnService, which needs the user's consent, and can fail there.
        if (!loggedIn) {
            main.post(() -> callback.a(new c_2("NOT_AUTHORIZED")));
            return;
        }
        country = config.country;
        step(u0.CONNECTING_CREDENTIALS, () -> step(u0.CONNECTING_VPN, () -> step(u0.CONNECTED, () -> {
            sentAtStart = TrafficStats.getUidTxBytes(uid());
            receivedAtStart = TrafficStats.getUidRxBytes(uid());
            main.postDelayed(trafficReport, 1000);
            notificationManager().notify(NOTIFICATION_ID,
                    new Notification.Builder(context, notificationConfig.channelId)
                            .setSmallIcon(android.R.drawable.ic_lock_lock)
                            .setContentTitle(notificationConfig.title)
                            .setContentText("Connected: " + country)
                            .setOngoing(true)
                            .build());
            callback.a(new ServerCredentials());
        })));
    }

    /** Stops the session. */
    public static void a(String reason, final com.anchorfree.hydrasdk.y.c_2 callback) {
        step(u0.DISCONNECTING, () -> step(u0.IDLE, () -> {
            main.removeCallbacks(trafficReport);
            notificationManager().cancel(NOTIFICATION_ID);
            callback.a();
        }));
    }

    /** Answers the state. */
    public static void c(final b_2<u0> callback) {
        main.post(() -> callback.a(state));
    }

    /** Answers the server of the session. */
    public static void b(final b_2<s> callback) {
        main.post(() -> callback.a(new s(country)));
    }

    /** Answers the traffic allowance and what the session has used of it. */
    public static void d(final b_2<RemainingTraffic> callback) {
        main.post(() -> callback.a(new RemainingTraffic(sent() + received())));
    }

    /** Answers the countries that have servers. */
    public static void countries(final b_2<List<Country>> callback) {
        // A fixed list, whereas the real SDK gets its countries from its backend.
        main.post(() -> {
            List<Country> countries = new ArrayList<>();
            for (String code : SERVER_COUNTRIES) {
                countries.add(new Country(code));
            }
            callback.a(countries);
        });
    }

    /** Enters a state on the main looper, tells the listeners, then runs what comes next. */
    private static void step(final u0 next, final Runnable then) {
        main.post(() -> {
            state = next;
            for (g listener : stateListeners) {
                listener.a(next);
            }
            then.run();
        });
    }

    private static int uid() {
        return context.getApplicationInfo().uid;
    }

    /** The bytes that the app has sent since the session began. */
    private static long sent() {
        return TrafficStats.getUidTxBytes(uid()) - sentAtStart;
    }

    private static long received() {
        return TrafficStats.getUidRxBytes(uid()) - receivedAtStart;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
