/*
 * Retries the follow feed after an error, using the same steps as the refresh button: load,
 * spinner on, error view hidden, refresh layout shown.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class FollowRetryClickListener(private val fragment: FollowFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.load()
        fragment.swipRefresh!!.isRefreshing = true
        fragment.error!!.visibility = View.GONE
        fragment.swipRefresh!!.visibility = View.VISIBLE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
