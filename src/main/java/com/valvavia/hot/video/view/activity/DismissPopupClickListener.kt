/*
 * When tapped, closes the product page's noMoneyPopup and then reports the click to analytics
 * auto-tracking. The popup must already exist, because it is dereferenced with !!.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class DismissPopupClickListener(private val activity: ProductActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        activity.noMoneyPopup!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
