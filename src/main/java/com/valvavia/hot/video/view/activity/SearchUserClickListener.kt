package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.InsUserModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Delegates to SearchActivity.followUser with mode 1; no analytics event is built here.
 */
internal class SearchUserClickListener(
        private val owner: SearchActivity.ResultAdapter,
        private val user: InsUserModel.UsersBean.UserBean)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        SearchActivity.followUser(owner.activity, user, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
