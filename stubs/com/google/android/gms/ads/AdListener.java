// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (pre-v20): the ad
// listener of a_2 under its public name, where a failed load arrives as onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }
}
