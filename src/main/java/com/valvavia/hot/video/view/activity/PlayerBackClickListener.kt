/*
 * Back-button handler for the player that PlayerSetupTask configures; it pauses the video before
 * finishing the activity, then reports the click.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PlayerBackClickListener(private val owner: PlayerSetupTask) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        owner.player.player!!.onVideoPause()
        owner.player.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
