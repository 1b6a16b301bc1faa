/*
 * Holds final fields set once in the constructor and read by reporters through getters. It makes
 * no checks, so a null config URL or a zero minimum is kept as given.
 */
package com.bradaza.ucr;

import java.util.Set;

/**
 * What a reporter needs: its key, the configuration URL, the hosts it may connect to, and how many
 * events and how many milliseconds must gather before a report is sent.
 */
public class ReportSettings {
    private final String key;
    private final String configUrl;
    /**
     * The set passed in is stored as is, not copied, so later changes to it reach every reader of
     * these settings.
     */
    private final Set<String> trustedDomains;
    private final int minEvents;
    private final long minInterval;

    public ReportSettings(String key, String configUrl, Set<String> trustedDomains, int minEvents, long minInterval) {
        this.key = key;
        this.configUrl = configUrl;
        this.trustedDomains = trustedDomains;
        this.minEvents = minEvents;
        this.minInterval = minInterval;
    }

    public String getKey() {
        return key;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public Set<String> getTrustedDomains() {
        return trustedDomains;
    }

    public int getMinEvents() {
        return minEvents;
    }

    public long getMinInterval() {
        return minInterval;
    }
}
