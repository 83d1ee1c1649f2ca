package com.valvavia.hot.video.view.activity

/**
 * The native ad retry: marks the ad load as requested before loading again, so a second miss
 * does not schedule another retry.
 */
internal class SearchRefreshTask(private val activity: SearchActivity) : Runnable {
    override fun run() {
        activity.adLoadRequested = true
        activity.loadNativeAd()
    }
}
