/*
 * Resolves the report URL for one reporter key. It first tries a configuration cached in the
 * ConfigStore and picks a domain from it without network access. If there is no cached copy, it
 * downloads the configuration on a single background thread, probes its domains, caches it on
 * success and reports the chosen URL. Results come back through ConfigCallback. On the download
 * path the callback may arrive on a thread other than the caller's.
 */
package com.bradaza.ucr.config;

import android.content.Context;

import com.anchorfree.hydrasdk.g0.d_2;
import com.google.gson.Gson;
import com.bradaza.ucr.ConfigStore;
import com.bradaza.ucr.HttpHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GprConfigurator {

    private static final d_2 log = d_2.e("GPRConfigurator");

    /**
     * There is one worker thread, so downloads requested on the same instance run one after
     * another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String configKey;
    private String configUrl;
    private final ConfigStore configStore;
    private final Set<String> trustedDomains;
    /**
     * Holds the prober in flight. It is set before probing and cleared when either probe result
     * arrives.
     */
    private DomainProber prober;

    public GprConfigurator(String configKey, String configUrl, ConfigStore configStore, Set<String> trustedDomains) {
        this.configKey = configKey;
        this.configUrl = configUrl;
        this.configStore = configStore;
        this.trustedDomains = trustedDomains;
    }

    /** The report URL of a domain; DomainProber probes the same URL. */
    static String reportUrl(String domain, GprConfiguration config) {
        return new ConfigResult.Builder().setDomain(domain).setReportName(config.getReportName()).build().getUrl();
    }

    /**
     * Returns null when the store has nothing for this key and URL, which makes loadConfig
     * download instead.
     */
    private GprConfiguration readCachedConfig(Context appContext) {
        String configJson = configStore.getConfig(configKey, this.configUrl);
        if (configJson == null) {
            return null;
        }
        return GprConfiguration.parse(configJson);
    }

    private void saveConfig(Context appContext, GprConfiguration config) {
        // The cached copy is keyed by both the config key and the URL. It includes the
        // failed-domain list set just before, which selectDomain reads on the next request.
        configStore.putConfig(configKey, this.configUrl, new Gson().toJson(config));
    }

    private void probeConfig(final Context appContext, final GprConfiguration config, final ConfigCallback callback) {
        // A download that could not be parsed ends as a failure before any probing.
        if (config == null) {
            log.b("Unable to parse GPR configuration");
            callback.onFailure(new RuntimeException("Unable to parse GPR configuration"));
            return;
        }
        prober = new DomainProber();
        prober.probe(config, new ProbeCallback() {
            @Override
            public void onSuccess(String domain, List<String> failedDomainList) {
                onProbeSuccess(domain, failedDomainList, config, appContext, callback);
            }

            @Override
            public void onFailure(Exception e, List<String> failedDomainList) {
                log.a(e);
                onProbeFailed(e, failedDomainList, config, callback);
            }
        }, trustedDomains);
    }

    /**
     * With no failed domains recorded, the first main domain wins. Otherwise main domains are
     * tried before extra ones, and the first one not in the failed list wins. If every one failed,
     * the first in the combined list is used anyway. Example: main [m1, m2], extra [x1] and failed
     * [m1, m2] gives x1; failed [m1, m2, x1] gives m1.
     */
    private void selectDomain(GprConfiguration config, ConfigCallback callback) {
        List<String> failedDomains = config.getFailedDomains();
        List<String> mainDomains = config.getMainDomains();
        if (failedDomains == null || failedDomains.isEmpty()) {
            if (mainDomains.isEmpty()) {
                callback.onFailure(new IllegalArgumentException("Primary domains empty"));
            } else {
                callback.onSuccess(reportUrl(mainDomains.get(0), config), config);
            }
        } else {
            List<String> availableDomains = new ArrayList<>(mainDomains);
            availableDomains.addAll(config.getExtraDomains());
            String domain = null;
            for (String availableDomain : availableDomains) {
                if (!failedDomains.contains(availableDomain)) {
                    domain = availableDomain;
                    break;
                }
            }
            if (domain == null) {
                domain = availableDomains.get(0);
            }
            callback.onSuccess(reportUrl(domain, config), config);
        }
    }

    private void onProbeFailed(Exception e, List<String> failedDomainList, GprConfiguration config, ConfigCallback callback) {
        // Failed domains are recorded on the configuration, but this configuration is not saved
        // here.
        config.setFailedDomains(failedDomainList);
        callback.onFailure(e);
        prober = null;
    }

    private void onProbeSuccess(String domain, List<String> failedDomainList, GprConfiguration config, Context appContext, ConfigCallback callback) {
        config.setFailedDomains(failedDomainList);
        // Saving happens before the callback, so the cache already holds this configuration when
        // the caller is told of success.
        saveConfig(appContext, config);
        callback.onSuccess(reportUrl(domain, config), config);
        prober = null;
    }

    /**
     * Exceptions from reading or parsing the cache, or from domain selection, reach the callback
     * as failures instead of propagating.
     */
    private void loadConfig(Context appContext, ConfigCallback callback) {
        try {
            GprConfiguration config = readCachedConfig(appContext);
            if (config != null) {
                selectDomain(config, callback);
            } else {
                fetchConfig(appContext, callback);
            }
        } catch (Exception e) {
            log.a(e);
            callback.onFailure(e);
        }
    }

    private void fetchConfig(final Context appContext, final ConfigCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                // Any I/O or parse exception is passed to the callback. closeConnection is reached
                // even when openConnection threw, with connection still null.
                try {
                    connection = HttpHelper.openConnection(configUrl, trustedDomains);
                    InputStream inputStream = connection.getInputStream();
                    String response = HttpHelper.readStream(inputStream);
                    GprConfiguration config = GprConfiguration.parse(response);
                    // Probing starts on the worker thread, once the response has been fully read.
                    probeConfig(appContext, config, callback);
                } catch (Exception e) {
                    log.a(e);
                    callback.onFailure(e);
                } finally {
                    HttpHelper.closeConnection(connection);
                }
            }
        });
    }

    public void requestConfig(Context appContext, ConfigCallback callback) {
        // Only a null URL is rejected here, and in that case the callback fires synchronously on
        // the caller's thread.
        if (configUrl == null) {
            callback.onFailure(new RuntimeException("GPR configuration URL is empty"));
        } else {
            loadConfig(appContext, callback);
        }
    }
}
