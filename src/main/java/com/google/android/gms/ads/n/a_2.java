/*
 * Declares two accessors: c returns a String and y0 returns an int.
 */
package com.google.android.gms.ads.n;

public interface a_2 {

    public String c();

    public int y0();
}
