/*
 * Both methods also get the domains that failed, in the order they were tried.
 */
package com.bradaza.ucr.config;

import java.util.List;

/** The answer of DomainProber: the first domain that answered, or the last error. */
public interface ProbeCallback {
    void onSuccess(String domain, List<String> failedDomainList);

    void onFailure(Exception e, List<String> failedDomainList);
}
