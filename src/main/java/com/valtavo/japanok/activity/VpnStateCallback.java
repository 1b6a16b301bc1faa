/*
 * Answers a current-country request for MainActivity: CONNECTED hands off to ServerIpCallback
 * through HydraSdk.b, any other state answers at once with selectedRegion, and a failed state
 * query passes its exception straight to the callback.
 */
package com.valtavo.japanok.activity;

import android.support.annotation.NonNull;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a0.j;
import com.anchorfree.hydrasdk.vpnservice.u0;
import com.anchorfree.hydrasdk.y.b_2;

class VpnStateCallback implements b_2<u0> {


    final b_2 callback;
    final MainActivity mainActivity;

    VpnStateCallback(MainActivity activity, b_2 callback) {
        this.mainActivity = activity;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull j e) {
        this.callback.a(e);
    }

    @Override
    public void a(@NonNull u0 state) {
        if (state == u0.CONNECTED) {
            HydraSdk.b(new ServerIpCallback(this));
        } else {
            this.callback.a(mainActivity.selectedRegion);
        }

    }
}
