/*
 * Click handler that dismisses the given dialog, then reports the click to Sensors Analytics
 * auto-tracking; it does nothing else.
 */
package com.valvavia.hot.video.utils

import android.app.Dialog
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class TextDialogDismissListener(
    private val dialog: Dialog
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
