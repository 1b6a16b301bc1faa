package com.anchorfree.hydrasdk.api;

/** Stand-in for the VPN SDK's login credentials. */
public class f_2 {
    /** Anonymous credentials. */
    public static f_2 c() {
        return new f_2();
    }
}
