/*
 * Reads searchEdit, which must be non-null by the time of a click, and passes its text to
 * SearchActivity.search before reporting the click to the Sensors Data analytics helper.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The search button beside the box: searches Instagram for the text typed so far.
 */
internal class SearchInstagramClickListener(private val activity: SearchActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        activity.search(activity.searchEdit!!.text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
