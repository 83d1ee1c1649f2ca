/*
 * Relays a(Int) and d() to AdConfigManager logs: a(Int) logs "google_failed" with the Int appended
 * to adPage, and d() logs "google_success" joined to adPage.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.AdMobLoadModel
import com.google.android.gms.ads.a_2

class AdMobLoadListener(
    private val adLoader: AdConfigManager,
    private val adLoadModel: AdMobLoadModel
) : a_2() {
    override fun a(i: Int) {
        adLoader.logFailed("google_failed", adLoadModel.adPage + i)
    }

    override fun d() {
        super.d()
        adLoader.logSuccess("google_success" + adLoadModel.adPage)
    }
}
