/*
 * Immutable pair built only through its Builder and read only as one joined URL.
 */
package com.bradaza.ucr.config;

/** A domain (a base URL such as http://host:port) with the report name: the report URL. */
public class ConfigResult {
    private final String domain;
    private final String reportName;

    private ConfigResult(String domain, String reportName) {
        this.domain = domain;
        this.reportName = reportName;
    }

    public String getUrl() {
        return domain + "/" + reportName;
    }

    public static class Builder {
        /**
         * Both fields start null and build() checks nothing, so an unset part reaches getUrl as
         * the text "null".
         */
        private String domain;
        private String reportName;

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setReportName(String reportName) {
            this.reportName = reportName;
            return this;
        }

        public ConfigResult build() {
            return new ConfigResult(domain, reportName);
        }
    }
}
