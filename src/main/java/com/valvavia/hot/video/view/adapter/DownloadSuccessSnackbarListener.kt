/*
 * Snackbar action for downloads started after a detail request. It follows the callback, observer
 * and click listener back to the adapter, shares the bean with argument 1, then records the click.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DownloadSuccessSnackbarListener(val owner: DownloadSuccessCallback) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        owner.holder.owner.adapter.shareVideo(owner.bean, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
