/*
 * Receives the native ads manager's load result and records it on the ad model of one load
 * request, then logs the outcome with that request's page and placement.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.AdLoadModel
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdsManager

class AdsLoadListener internal constructor(
    private val presenter: AdConfigManager,
    private val adLoadModel: AdLoadModel,
    private val adsManager: NativeAdsManager
) : NativeAdsManager.Listener {

    override fun onAdError(e: AdError?) {
        val adModel = adLoadModel.adModel
        val now = System.currentTimeMillis()
        // Stamps the failure on the model; the logged detail joins message and code with no
        // separator, so message "x" with code 7 logs "x7".
        adModel.status = 22
        adModel.failedTime = now
        adModel.failedCode = e!!.errorCode

        presenter.logFailed(
            "reload:" + adLoadModel.adPage,
            "" + e.errorMessage + e.errorCode
        )
        presenter.logAdRequestFail(
            adModel.startLoadTime,
            adLoadModel.placement
        )
    }

    override fun onAdsLoaded() {
        val adModel = adLoadModel.adModel
        // On success the manager is kept on the model together with count 1 and status 24.
        adModel.adsManager = adsManager
        adModel.number = 1
        adModel.status = 24
        presenter.logSuccess("reload:" + adLoadModel.adPage)
        presenter.logAdRequestSuccess(
            adModel.startLoadTime,
            adLoadModel.placement
        )
    }
}
