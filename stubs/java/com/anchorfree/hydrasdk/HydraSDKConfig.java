package com.anchorfree.hydrasdk;

/** Stand-in for the VPN SDK's switches, which the in-process VPN keeps and does not need. */
public class HydraSDKConfig {
    private final boolean a;
    private final boolean b;
    private final boolean c;

    HydraSDKConfig(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static l newBuilder() {
        return new l();
    }
}
