/*
 * Opens ProductActivity from the WalletFragment, closes the question popup and reports the click
 * to SensorsData auto-tracking. questionPopu must be non-null at click time, because its dismiss
 * call is forced with !!.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.view.activity.ProductActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class WalletProductClickListener(private val fragment: WalletFragment) :
    View.OnClickListener {


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, ProductActivity::class.java))
        fragment.questionPopu!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
