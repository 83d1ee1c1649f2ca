/*
 * Click handler for the download-finished Snackbar. It starts DownloadActivity with the context of
 * the adapter behind its ActivityDownloadCallback, then records the click for analytics.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent
import android.view.View

import com.valvavia.hot.video.download.DownloadActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ActivitySnackbarListener(val owner: ActivityDownloadCallback) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val intent = Intent(owner.host.context, DownloadActivity::class.java)
        owner.host.context.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
