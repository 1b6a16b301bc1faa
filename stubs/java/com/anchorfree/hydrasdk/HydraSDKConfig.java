package com.anchorfree.hydrasdk;

/** Stand-in for the VPN SDK's configuration; the in-process VPN has no use for its switches. */
public class HydraSDKConfig {

    public static l newBuilder() {
        return new l();
    }
}
