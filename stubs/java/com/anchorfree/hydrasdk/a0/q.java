package com.anchorfree.hydrasdk.a0;

/** Stand-in for the VPN SDK's transport exception, with its code. */
public class q extends j {
    private final int code;

    public q(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The code. */
    public int a() {
        return code;
    }
}
