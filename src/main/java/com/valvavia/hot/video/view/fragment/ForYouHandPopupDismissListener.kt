/*
 * Dismisses the fragment's hand popup when clicked, then records the click; if handPopupWindow is
 * null, the !! throws and the click is not tracked.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ForYouHandPopupDismissListener(private val fragment: ForYouFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.handPopupWindow!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
