/*
 * Runnable example. main stores the configuration URL in a system property and runs this class as
 * a Robolectric test through Launcher.run, which exits the JVM with the result. The test builds
 * settings that trust only the URL's host and starts the reporter. It waits for the listener to
 * say ready, then sends two events and prints the report URL, the send result and the confirmed
 * ids.
 */
package com.bradaza.ucr.reporting;

import com.bradaza.ucr.ConfigStore;
import com.bradaza.ucr.ReportSettings;
import com.bradaza.ucr.events.EventData;
import com.valtavo.japanok.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An example of the reporting library, hosted by Robolectric like the app: it reads its
 * configuration from the URL given as its argument, trusting that URL's host, then sends two events.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportingExample {

    public static void main(String[] args) {
        // Needs exactly one argument. The property carries it into the instance that JUnit
        // creates, since test methods take no arguments.
        System.setProperty("example.configUrl", args[0]);
        Launcher.run(ReportingExample.class);
    }

    @Test
    public void report() throws Exception {
        String configUrl = System.getProperty("example.configUrl");
        ReportSettings settings = new ReportSettings("example", configUrl,
                Collections.singleton(new URL(configUrl).getHost()), 2, 0);
        ConfigStore store = new ConfigStore(RuntimeEnvironment.getApplication());
        EventReporter reporter = new EventReporter(settings, store);
        CountDownLatch ready = new CountDownLatch(1);
        // The listener only counts down the latch, so the wait below ends as soon as onReady is
        // called, on whatever thread calls it.
        reporter.setListener(ready::countDown);
        reporter.startReporting(RuntimeEnvironment.getApplication(), settings, store);
        // After 10 seconds without onReady the example prints a message and returns, which JUnit
        // counts as a pass.
        if (!ready.await(10, TimeUnit.SECONDS)) {
            System.out.println("No report URL: the configuration could not be had");
            return;
        }
        List<EventData> events = new ArrayList<>();
        for (String type : new String[]{"app_start", "vpn_connect"}) {
            EventData event = new EventData();
            event.a = type + "-1";
            event.eventType = type;
            // Copied into a HashMap, so the event holds a map that can be changed, unlike
            // singletonMap.
            event.eventProperties = new HashMap<>(Collections.singletonMap("country", "gb"));
            events.add(event);
        }
        List<String> confirmed = new ArrayList<>();
        // minEvents 2 and minInterval 0 let exactly these two events pass; the result is false
        // when nothing is sent.
        boolean sent = reporter.sendEvents(events, confirmed);
        // url is read directly as a field, which compiles because this class shares
        // EventReporter's package.
        System.out.println("Report URL: " + reporter.url);
        System.out.println("sendEvents: " + sent);
        System.out.println("Confirmed ids: " + confirmed);
    }
}
