/*
 * Opens the player for a search result user by passing the user and the type fixed at construction
 * to the adapter's activity, then reports the click to Sensors.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.InsUserModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Delegates to SearchActivity.openPlayer with its type; no analytics event is built here.
 */
internal class SearchUserClickListener(
        private val owner: SearchActivity.ResultAdapter,
        private val user: InsUserModel.UsersBean.UserBean,
        private val type: Int)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        owner.activity.openPlayer(user, type)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
