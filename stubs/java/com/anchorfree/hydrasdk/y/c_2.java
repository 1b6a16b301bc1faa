package com.anchorfree.hydrasdk.y;

/** Stand-in for the VPN SDK's completion callback. */
public interface c_2 {
    void a();

    void a(com.anchorfree.hydrasdk.a0.j error);
}
