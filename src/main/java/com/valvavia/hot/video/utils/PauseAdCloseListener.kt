/*
 * Handles a click by dismissing the PopupWindow held in the shared reference, if there is one, and
 * disabling AdUiHelper. The click is then reported to SensorsDataAutoTrackHelper. The reference is
 * read at click time, so a popup assigned after construction is still seen.
 */
package com.valvavia.hot.video.utils

import android.view.View
import android.widget.PopupWindow
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

internal class PauseAdCloseListener(private val popupRef: Ref.ObjectRef<*>) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        (popupRef.element as PopupWindow?)?.dismiss()
        AdUiHelper.instance.setEnabled(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
