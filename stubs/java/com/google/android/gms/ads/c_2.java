package com.google.android.gms.ads;

/** Stand-in: AdRequest under its obfuscated name, with its builder a_2. */
public class c_2 extends AdRequest {

    public static class a_2 {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
