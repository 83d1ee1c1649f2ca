/*
 * Handles a tap on one video thumbnail by passing the bean and position captured at bind time to
 * the adapter's VideoAdapterListener. It then reports the view click to the Sensors auto-track
 * helper.
 */
package com.valvavia.hot.video.recommend

import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class VideoClickListener(
    private val adapter: VideoAdapter,
    private val video: ListDataBean.ItemListBean,
    private val index: Int
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val listener: VideoAdapter.VideoAdapterListener? = adapter.listener
        // The index is the position at bind time. It is not read again when the tap happens.
        listener?.onVideoClick(video, index)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
