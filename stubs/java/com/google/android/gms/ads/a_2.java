package com.google.android.gms.ads;

/** Stand-in: AdListener under its obfuscated name. */
public class a_2 extends AdListener {
}
