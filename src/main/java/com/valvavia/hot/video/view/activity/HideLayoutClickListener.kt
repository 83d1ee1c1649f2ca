/*
 * Hides AuthorDetailActivity's native ad container on click, using GONE so it no longer takes
 * layout space, then reports the click to Sensors.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class HideLayoutClickListener(private val activity: AuthorDetailActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        activity.nativeAdContainer!!.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
