// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: the SDK's start-up
// call. The stand-in reaches no service, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
