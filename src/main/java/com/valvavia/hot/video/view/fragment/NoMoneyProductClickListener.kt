/*
 * Opens ProductActivity from the WalletFragment, closes the no-money popup if one exists and
 * reports the click to SensorsData auto-tracking. Unlike the question-popup listener, this one
 * tolerates a null popup.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.view.activity.ProductActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class NoMoneyProductClickListener(private val fragment: WalletFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, ProductActivity::class.java))
        fragment.nomoneyPopu?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
