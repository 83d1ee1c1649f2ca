/*
 * Click handler that opens DownloadActivity. It uses the fragment context reached through its
 * DownloadProgressListener and that listener's observer, then records the click for analytics.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent
import android.view.View

import com.valvavia.hot.video.download.DownloadActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OpenDownloadsFromItemClickListener(val owner: DownloadProgressListener) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val intent = Intent(owner.observer.fragment.context, DownloadActivity::class.java)
        // The activity is started before the tracking call, so an exception from startActivity
        // skips tracking.
        owner.observer.fragment.context.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
