// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdListener: events of one
// native ad. The stand-in NativeAd reports impressions and clicks through it.
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
