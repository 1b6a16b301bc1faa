package com.anchorfree.hydrasdk.y;

/** Stand-in for the VPN SDK's result callback. */
public interface b_2<T> {
    void a(T result);

    void a(com.anchorfree.hydrasdk.a0.j error);
}
