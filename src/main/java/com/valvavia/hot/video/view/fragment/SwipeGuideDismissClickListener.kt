/*
 * Closes the fragment's swipe-guide popup on tap and reports the click to the analytics
 * auto-tracker.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class SwipeGuideDismissClickListener(private val fragment: ForYouFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Throws if swipeGuidePopu is null, and the click is then not tracked.
        fragment.swipeGuidePopu!!.dismiss()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
