/*
 * Snackbar action that opens DownloadActivity from the player screen, then reports the click to
 * the Sensors analytics helper.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.download.DownloadActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Holds the progress listener only to reach its player activity as the launch context.
 */
internal class DownloadClickListener(private val owner: DownloadProgressListener) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val intent = Intent(owner.activity, DownloadActivity::class.java)
        owner.activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
