/*
 * Lets the user leave NewLandingActivity at once through jumpToNext, the same call
 * LandingTextCountdownTimer makes when it finishes, and then records the click.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class LandingSkipClickListener(private val activity: NewLandingActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        activity.jumpToNext()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
