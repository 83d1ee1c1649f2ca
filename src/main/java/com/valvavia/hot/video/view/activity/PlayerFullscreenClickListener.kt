/*
 * Fullscreen-button handler that PlayerSetupTask attaches; it asks the player view to open its
 * fullscreen window, with false for both flags, then reports the click.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PlayerFullscreenClickListener(private val owner: PlayerSetupTask) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        owner.player.player!!.startWindowFullscreen(owner.player, false, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
