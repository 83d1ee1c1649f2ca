/*
 * Closes the download activity when its back view is clicked, then reports the click to Sensors
 * analytics.
 */
package com.valvavia.hot.video.download

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BackClickListener(private val activity: DownloadActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        activity.finish()

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
