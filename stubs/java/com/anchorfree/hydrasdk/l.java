package com.anchorfree.hydrasdk;

/** Stand-in for the builder of HydraSDKConfig, under its obfuscated name. */
public class l {
    private boolean a;
    private boolean b;
    private boolean c;

    public l a(boolean value) {
        a = value;
        return this;
    }

    public l b(boolean value) {
        b = value;
        return this;
    }

    public l c(boolean value) {
        c = value;
        return this;
    }

    public HydraSDKConfig a() {
        return new HydraSDKConfig(a, b, c);
    }
}
