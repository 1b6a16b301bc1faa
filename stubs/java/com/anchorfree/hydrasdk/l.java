package com.anchorfree.hydrasdk;

/** Stand-in for the builder of HydraSDKConfig, under its obfuscated name: its switches are not needed. */
public class l {

    public l a(boolean value) {
        return this;
    }

    public l b(boolean value) {
        return this;
    }

    public l c(boolean value) {
        return this;
    }

    public HydraSDKConfig a() {
        return new HydraSDKConfig();
    }
}
