/*
 * Click listener that jumps the fragment's video list to position 0 without animation, if the list
 * exists, and reports the click to Sensors analytics; no reload follows.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class FollowScrollTopClickListener(private val fragment: FollowFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (fragment.videoList != null) {
            fragment.videoList!!.scrollToPosition(0)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
