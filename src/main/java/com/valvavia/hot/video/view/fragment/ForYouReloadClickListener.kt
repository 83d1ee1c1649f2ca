/*
 * Reloads the for-you fragment's tab list when tapped, then reports the click to the analytics
 * auto-tracker.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ForYouReloadClickListener(private val fragment: ForYouFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        fragment.loadTabList()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
