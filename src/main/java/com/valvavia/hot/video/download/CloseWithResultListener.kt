/*
 * On click, sets the download activity's result to MainActivity's request code value, finishes the
 * activity and reports the click to analytics.
 */
package com.valvavia.hot.video.download

import android.view.View
import com.valvavia.hot.video.MainActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class CloseWithResultListener(private val activity: DownloadActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The result is set before finish so it is delivered to the caller.
        activity.setResult(MainActivity.getRequestCodeValue())
        activity.finish()

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
