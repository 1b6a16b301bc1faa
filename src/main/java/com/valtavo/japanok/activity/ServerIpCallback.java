/*
 * Second step of the country lookup that VpnStateCallback starts when connected: success sends
 * a_2.b of the result's b() value to the parent's callback, and failure sends selectedRegion
 * instead.
 */
package com.valtavo.japanok.activity;

import com.anchorfree.hydrasdk.a0.j;
import com.anchorfree.hydrasdk.s;
import com.anchorfree.hydrasdk.y.b_2;
import com.anchorfree.hydrasdk.z.a_2;

class ServerIpCallback implements b_2<s> {
    final VpnStateCallback parent;

    ServerIpCallback(VpnStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(j ex) {
        parent.callback.a(parent.mainActivity.selectedRegion);
    }

    @Override
    public void a(s vpnIp) {
        parent.callback.a(a_2.b(vpnIp.b()));
    }
}
