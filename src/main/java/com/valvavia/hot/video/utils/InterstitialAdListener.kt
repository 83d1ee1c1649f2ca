package com.valvavia.hot.video.utils

import com.google.android.gms.ads.AdListener

class InterstitialAdListener internal constructor(private val presenter: AdConfigManager) : AdListener() {
    override fun a() {
        super.a()
        presenter.loadInterstitialAd()
    }

    override fun d() {
        super.d()
        if (presenter.isPendingShow) {
            presenter.isPendingShow = false
            presenter.interstitialAd!!.d()
        }
        presenter.logSuccess("interstitialAd")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        presenter.isPendingLoad = true
        presenter.logFailed("interstitialAd", "" + errorCode)
    }
}
