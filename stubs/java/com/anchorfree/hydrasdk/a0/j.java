package com.anchorfree.hydrasdk.a0;

/** Stand-in for the VPN SDK's base exception. */
public class j extends Exception {
    public j(String message) {
        super(message);
    }
}
