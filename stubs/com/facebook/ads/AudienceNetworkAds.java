// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: the SDK's
// start-up call. The stand-in reaches no service, so there is nothing to start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
