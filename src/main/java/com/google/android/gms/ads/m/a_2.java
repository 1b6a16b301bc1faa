/*
 * Groups seven consecutive int constants, s1 through s7, as compile-time values that javac inlines
 * into callers.
 */
package com.google.android.gms.ads.m;

public final class a_2 {
    public static final int s1 = 2131689584;
    public static final int s2 = 2131689585;
    public static final int s3 = 2131689586;
    public static final int s4 = 2131689587;
    public static final int s5 = 2131689588;
    public static final int s6 = 2131689589;
    public static final int s7 = 2131689590;
}
