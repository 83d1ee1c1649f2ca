/*
 * Handles ad events for the interstitial ad held by AdConfigManager. The a() override asks for a
 * new load. The d() override first runs d() on the interstitial ad if a show was pending, then
 * logs success. A load failure sets the pending-load flag and logs the error code.
 */
package com.valvavia.hot.video.utils

import com.google.android.gms.ads.AdListener

class InterstitialAdListener internal constructor(private val presenter: AdConfigManager) : AdListener() {
    override fun a() {
        super.a()
        presenter.loadInterstitialAd()
    }

    override fun d() {
        super.d()
        if (presenter.isPendingShow()) {
            // The pending flag is cleared before d() runs, so the pending show happens only once.
            presenter.setPendingShow(false)
            presenter.getInterstitialAd()!!.d()
        }
        presenter.logSuccess("interstitialAd")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        presenter.setPendingLoad(true)
        presenter.logFailed("interstitialAd", "" + errorCode)
    }
}
