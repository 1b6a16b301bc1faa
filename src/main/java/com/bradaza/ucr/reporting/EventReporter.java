/*
 * Sends batches of events to a report URL that a GprConfigurator resolves at start. start passes
 * the stored settings to startReporting, whose callback sets the URL, adds the configuration's
 * certificates to the trusted set and signals the listener. Until that happens, sendEvents
 * declines. Each send is gated by a minimum batch size and a minimum interval since the last
 * successful report, and writes the events as newline-separated JSON.
 */
package com.bradaza.ucr.reporting;

import android.content.Context;
import android.text.TextUtils;

import com.anchorfree.hydrasdk.g0.d_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradaza.ucr.ConfigStore;
import com.bradaza.ucr.HttpHelper;
import com.bradaza.ucr.ReportSettings;
import com.bradaza.ucr.config.ConfigCallback;
import com.bradaza.ucr.config.GprConfiguration;
import com.bradaza.ucr.config.GprConfigurator;
import com.bradaza.ucr.events.EventData;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventReporter extends BaseReporter {
    d_2 log;

    ReportSettings settings;
    ConfigStore configStore;
    String url;
    Set<String> trustedDomains;
    private GprConfigurator configurator;

    public EventReporter(ReportSettings settings, ConfigStore configStore) {
        this.settings = settings;
        this.configStore = configStore;
        // A copy of the trusted domains, so certificates added later change this reporter's set
        // and not the one in the settings.
        this.trustedDomains = new HashSet<>(settings.getTrustedDomains());
        this.log = d_2.e("EventReporter");
    }

    @Override
    public void start(Context appContext) {
        startReporting(appContext, settings, configStore);
    }

    @Override
    public void startReporting(Context appContext, ReportSettings settings, ConfigStore configStore) {
        // Without a config URL no configurator is made, url stays unset and sendEvents keeps
        // returning false.
        if (settings.getConfigUrl() != null) {
            configurator = new GprConfigurator(settings.getKey(), settings.getConfigUrl(), configStore, settings.getTrustedDomains());
            configurator.requestConfig(appContext, new ConfigCallback() {
                @Override
                public void onFailure(Exception e) {
                    // Clearing the URL makes every later send return false.
                    EventReporter.this.setUrl(null);
                    configurator = null;
                }

                @Override
                public void onSuccess(String url, GprConfiguration configuration) {
                    if(configuration.getCerts() != null){
                        // Certificates from the configuration extend the set used by later posts.
                        EventReporter.this.trustedDomains.addAll(configuration.getCerts());
                    }
                    setUrl(url);
                    if(listener != null){
                        listener.onReady();
                    }
                }
            });
        }
    }

    public void setUrl(String url){
        this.url = url;
    }

    @Override
    public boolean sendEvents(List<EventData> events, List<String> confirmedEventIds) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Example: with a minimum of 5 events, a batch of 4 is left for a later call.
        if (events.size() < settings.getMinEvents()) {
            return false;
        }

        long lastReportTime = configStore.getLastReportTime(settings.getKey());
        // The interval runs from the last successful post stored for this key. Example: with a
        // minimum of 60000 ms and a last report 30000 ms ago, this returns false.
        if ((System.currentTimeMillis() - lastReportTime) < settings.getMinInterval()) {
            return false;
        }
        // Fields without SerializedName get lower-case underscore names. The single-letter id
        // field stays a.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        StringBuilder postData = new StringBuilder();
        for (EventData event : events) {
            // Every id is appended before posting, so the list is filled whether or not the method
            // then returns true.
            confirmedEventIds.add(event.a);
            postData.append(gson.toJson(event) + "\n");
        }

        if (postData.length() > 0) {
            log.a("Perform Request data: " + postData);
            HttpURLConnection connection = null;
            try {
                connection = HttpHelper.post(url, postData.toString(), trustedDomains);

                if(!HttpHelper.isSuccessful(connection)){
                    return false;
                }
                // Only a successful response updates the last report time, so a failed post can be
                // retried without waiting.
                configStore.setLastReportTime(settings.getKey(), System.currentTimeMillis());
                return true;
            } catch (Exception e) {
                log.a(e);
                return false;
            } finally {
                HttpHelper.closeConnection(connection);
            }
        } else {
            // An empty event list reaches this branch only when the minimum is zero or less. It
            // counts as success and sends no request.
            return true;
        }
    }

    @Override
    public String getKey() {
        return "default";
    }
}
