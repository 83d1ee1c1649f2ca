/*
 * On click, hides the new_tip text view in the ForYouFragment's layout and reports the click to
 * SensorsData auto-tracking. The fragment's view must exist, but a layout without new_tip is
 * skipped.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import android.widget.TextView
import com.valvavia.hot.video.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class NewTipClickListener(private val fragment: ForYouFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.view!!.findViewById<TextView>(R.id.new_tip)?.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
