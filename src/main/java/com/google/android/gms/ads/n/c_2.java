/*
 * Declares eight callbacks: one takes an a_2 item and one takes an int error code.
 */
package com.google.android.gms.ads.n;

public interface c_2 {

    public void V();

    public void W();

    public void X();

    public void Y();

    public void Z();

    public void a(a_2 rewardItem);

    public void b(int errorCode);

    public void x0();
}
