/*
 * Puts the g object passed to a() into the shared AdMobModel, where later readers of adModel.ad
 * see it, then logs "get" plus the switch type.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.AdMobModel
import com.valvavia.hot.video.model.SettingsBean
import com.google.android.gms.ads.formats.g

internal class AdMobNativeListener(
    private val adLoader: AdConfigManager,
    private val adModel: AdMobModel,
    private val adSwitch: SettingsBean.DataBean.ConfigBean.AdMobSwitchBean
) : g.b_2 {
    override fun a(ad: g) {
        adModel.ad = ad
        adLoader.logSuccess("get" + adSwitch.type)
    }
}
