// Stand-in for Google Mobile Ads' ad listener under its obfuscated name
// com.google.android.gms.ads.a_2: a() the ad was closed, a(int) the load failed with that error
// code, d() the ad loaded. AdListener is the same listener under its public name.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
