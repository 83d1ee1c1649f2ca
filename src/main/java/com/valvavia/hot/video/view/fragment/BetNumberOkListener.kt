/*
 * Closes the fragment's betNumberPopu when it is not null, then passes the click to the analytics
 * auto-track helper.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BetNumberOkListener(private val productDetailFragment: ProductDetailFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (productDetailFragment.betNumberPopu != null) {
            productDetailFragment.betNumberPopu!!.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
