/*
 * Restarts the follow feed load on tap. It calls load, turns the refresh spinner on, hides the
 * error view and shows the refresh layout.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class FollowRefreshClickListener2(private val fragment: FollowFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.load()
        fragment.swipRefresh!!.isRefreshing = true
        fragment.error!!.visibility = View.GONE
        fragment.swipRefresh!!.visibility = View.VISIBLE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
