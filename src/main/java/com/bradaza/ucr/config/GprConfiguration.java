/*
 * Holds a report configuration that Gson decodes from JSON: a version, a report name, a
 * certificate list, a country and three domain lists kept in a nested object. If the nested object
 * or one of its lists is absent, the domain-list getters return a new empty list, so callers can
 * iterate without null checks. getCerts and getReportName return the raw field, which may be null.
 */
package com.bradaza.ucr.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GprConfiguration {

    @SerializedName("config_version")
    private String configVersion;

    @SerializedName("report_name")
    private String reportName;

    @SerializedName("certs")
    public List<String> certs;

    @SerializedName("country")
    private String country;

    // Domain lists; the field name is the JSON key Gson uses
    private Domains e;

    /**
     * Returns null for null input. Otherwise Gson maps keys to the annotated names, and to the
     * field names e, a, b and c for the fields without annotations.
     */
    public static GprConfiguration parse(String configJson) {
        if (configJson == null) {
            return null;
        }
        return new Gson().fromJson(configJson, GprConfiguration.class);
    }

    public List<String> getExtraDomains() {
        return e != null && e.b != null ? e.b : new ArrayList<>();
    }

    /**
     * Does nothing when the domain object was absent from the JSON. In that case the list is
     * dropped and getFailedDomains keeps returning an empty list.
     */
    public void setFailedDomains(List<String> domains) {
        if (this.e != null) {
            this.e.c = domains;
        }
    }

    public List<String> getFailedDomains() {
        return e != null && e.c != null ? e.c : new ArrayList<>();
    }

    public List<String> getMainDomains() {
        return e != null && e.a != null ? e.a : new ArrayList<>();
    }

    public List<String> getCerts() {
        return certs;
    }

    public String getReportName() {
        return reportName;
    }

    @Override
    public String toString() {
        return "GPRConfiguration{" +
                "configVersion='" + configVersion + '\'' +
                ", reportName='" + reportName + '\'' +
                ", country='" + country + '\'' +
                ", domains=" + e +
                '}';
    }

    // Field names are the JSON keys Gson uses: a = main, b = extra, c = failed domains
    public class Domains {
        private List<String> a;
        private List<String> b;
        private List<String> c;
    }

}
