/*
 * Click listener that jumps the fragment's video list to the first item, if the list exists. It
 * then refreshes the fragment and reports the click to Sensors analytics.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class FollowRefreshClickListener(private val fragment: FollowFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (fragment.videoList != null) {
            fragment.videoList!!.scrollToPosition(0)
        }
        fragment.refresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
