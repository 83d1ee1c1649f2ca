/*
 * Click handler that dismisses the popup held in a shared reference, disables the ad UI helper,
 * then reports the click to analytics.
 */
package com.valvavia.hot.video.utils

import android.view.View
import android.widget.PopupWindow
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

internal class AdCloseListener(
    private val popupRef: Ref.ObjectRef<*>
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Read at click time, so a popup stored in the reference after construction is still
        // dismissed.
        val popupWindow = popupRef.element as PopupWindow?
        if (popupWindow != null) {
            popupWindow.dismiss()
        }
        AdUiHelper.instance.setEnabled(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
