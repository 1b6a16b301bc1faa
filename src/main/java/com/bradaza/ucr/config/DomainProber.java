/*
 * Probes candidate domains one at a time, blocking on each request, and stops at the first that
 * answers. The callback learns which domains failed before that one. Each candidate URL comes from
 * GprConfigurator.reportUrl, and every connection is closed before the loop moves on or calls
 * back.
 */
package com.bradaza.ucr.config;

import com.bradaza.ucr.HttpHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Tries the main domains, then the extra ones, in order, on the caller's thread. A domain answers
 * when a GET of its report URL gives 2xx.
 */
public class DomainProber {

    public void probe(GprConfiguration config, ProbeCallback callback, Set<String> trustedDomains) {
        List<String> domains = new ArrayList<>(config.getMainDomains());
        domains.addAll(config.getExtraDomains());
        List<String> failedDomains = new ArrayList<>();
        // This stays the reported error only when both domain lists are empty.
        Exception lastError = new IOException("No domain to probe");
        for (String domain : domains) {
            String url = GprConfigurator.reportUrl(domain, config);
            HttpURLConnection connection = null;
            boolean answered = false;
            try {
                connection = HttpHelper.openConnection(url, trustedDomains);
                // A host outside the trusted set throws here and counts as a failure like any
                // other.
                answered = HttpHelper.isSuccessful(connection);
                if (!answered) {
                    lastError = new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
            } catch (Exception e) {
                lastError = e;
            } finally {
                HttpHelper.closeConnection(connection);
            }
            // The callback runs after finally, so the connection is already closed when it is
            // called.
            if (answered) {
                callback.onSuccess(domain, failedDomains);
                return;
            }
            // Example: main [x, y], extra [z], only y answers: the result is onSuccess(y, [x]).
            failedDomains.add(domain);
        }
        callback.onFailure(lastError, failedDomains);
    }
}
