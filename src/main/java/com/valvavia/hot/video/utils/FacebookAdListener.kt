/*
 * Tracks one NativeAdsManager load for an AdModel. On error it sets status 22 and records the
 * failure time and code; on success it sets status 24. Both outcomes are logged to AdConfigManager
 * together with the load's start time and the placement.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.AdModel
import com.valvavia.hot.video.model.SettingsBean
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdsManager

class FacebookAdListener(
    private val adLoader: AdConfigManager,
    private val adModel: AdModel,
    private val adSwitch: SettingsBean.DataBean.ConfigBean.AdSwitchBean,
    private val placement: String
) : NativeAdsManager.Listener {

    override fun onAdError(adError: AdError?) {
        adModel.status = 22
        adModel.failedTime = System.currentTimeMillis()
        adModel.failedCode = adError!!.errorCode
        // For "forYou" the AdMob failed flag is set, and for "follow" the Facebook flag; any other
        // type is only logged.
        if (adSwitch.type == "forYou") {
            adLoader.setAdMobFailed(true)
            adLoader.onFacebookFailed()
        }
        if (adSwitch.type == "follow") {
            adLoader.setFbFailed(true)
            adLoader.onFacebookFailed()
        }
        adLoader.logFailed(adSwitch.type, adError.errorMessage + adError.errorCode)
        adLoader.logAdRequestFail(adModel.startLoadTime, placement)
    }

    override fun onAdsLoaded() {
        adModel.status = 24
        adLoader.logSuccess(adSwitch.type)
        adLoader.logAdRequestSuccess(adModel.startLoadTime, placement)
    }
}
