/*
 * Moves NewLandingActivity on through jumpToNext when the continue view is tapped, without
 * checking jumped, then reports the click to Sensors.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class LandingContinueClickListener(private val activity: NewLandingActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        activity.jumpToNext()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
