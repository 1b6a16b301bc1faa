package com.anchorfree.hydrasdk;

/** Stand-in for the VPN SDK's answer about the connected server. */
public class s {
    private final String country;

    s(String country) {
        this.country = country;
    }

    /** The server's country code. */
    public String b() {
        return country;
    }
}
