/*
 * Snackbar action for a finished row download. It asks the row's adapter to share the downloaded
 * bean with argument 1, then records the click.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DownloadItemSnackbarListener(val owner: DownloadItemCallback) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        owner.holder.adapter.shareVideo(owner.bean, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
