package com.anchorfree.hydrasdk.a0;

/** Stand-in for the VPN SDK's network exception. */
public class m extends j {
    public m(String message) {
        super(message);
    }
}
