package com.anchorfree.hydrasdk.y;

import com.anchorfree.hydrasdk.a0.q;
import com.anchorfree.hydrasdk.vpnservice.u0;

/** Stand-in for the VPN SDK's state listener. */
public interface g {
    void a(u0 state);

    void a(q error);
}
