/*
 * Click handler for a LandingAdActivity that closes the page through closeAndReport, then records
 * the click with the SensorsData auto-track helper.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LandingAdClickListener(private val activity: LandingAdActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        activity.closeAndReport()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
