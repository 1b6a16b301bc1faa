/*
 * Callback with one method for success, which carries the report URL and parsed configuration, and
 * one for the error.
 */
package com.bradaza.ucr.config;

/** The answer of GprConfigurator.requestConfig: the report URL and its configuration, or the error. */
public interface ConfigCallback {
    void onSuccess(String url, GprConfiguration configuration);

    void onFailure(Exception e);
}
