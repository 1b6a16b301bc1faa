package com.anchorfree.hydrasdk.z;

import java.util.Locale;

/** Stand-in for the VPN SDK's country code helper. */
public final class a_2 {
    /** The lower-case form of a country code. */
    public static String b(String countryCode) {
        return countryCode.toLowerCase(Locale.ROOT);
    }
}
