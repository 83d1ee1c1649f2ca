/*
 * Runs the same steps as the reload listener on click: load, show refreshing, hide the error view,
 * show the swipe layout, then record the click.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class LikedVideoRetryClickListener(private val fragment: LikedVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.load()
        // Throws if swipRefresh or error is still null when clicked.
        fragment.swipRefresh!!.isRefreshing = true
        fragment.error!!.visibility = View.GONE
        fragment.swipRefresh!!.visibility = View.VISIBLE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
