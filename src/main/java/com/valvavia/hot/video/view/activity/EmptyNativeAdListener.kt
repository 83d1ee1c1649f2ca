/*
 * Implements the five NativeAdListener callbacks of the Facebook Audience Network SDK with empty
 * bodies, so media, error, load, click and impression events arrive and have no effect.
 */
package com.valvavia.hot.video.view.activity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

/**
 * Listener set on the landing ad once it is shown: the screen's timers and buttons drive what
 * follows, so the ad's own events need no handling.
 */
internal class EmptyNativeAdListener : NativeAdListener {
    override fun onMediaDownloaded(ad: Ad) {}

    override fun onError(ad: Ad, adError: AdError) {}

    override fun onAdLoaded(ad: Ad) {}

    override fun onAdClicked(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}
}
