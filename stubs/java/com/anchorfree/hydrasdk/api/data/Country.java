package com.anchorfree.hydrasdk.api.data;

/** Stand-in for a server country of the VPN SDK. */
public class Country {
    private final String country;

    public Country(String country) {
        this.country = country;
    }

    /** The lower-case country code. */
    public String getCountry() {
        return country;
    }
}
