// Stand-in for Facebook Audience Network's com.facebook.ads.Ad, the type that the SDK's
// listeners receive. No ad service is reached here; see NativeAdsManager.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
