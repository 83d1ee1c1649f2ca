/*
 * A singleton whose only effect is reporting the click to Sensors auto-tracking; one instance can
 * be shared by any number of views.
 */
package com.valvavia.hot.video.home

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 空操作点击监听器
 */
internal object NoOpClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
