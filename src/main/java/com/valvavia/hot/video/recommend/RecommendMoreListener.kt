/*
 * Handles clicks on the "more" view of the video section by forwarding them to the adapter's
 * listener. It then reports the view click to the Sensors auto-track helper.
 */
package com.valvavia.hot.video.recommend

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class RecommendMoreListener(private val adapter: RecommendAdapter) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val listener: RecommendAdapter.RecommendAdapterListener? = this.adapter.listener
        listener?.onMoreClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
