/*
 * Forwards a tab click to the adapter's listener when one is set, passing the clicked view and the
 * tab of the holder's model. The model must not be null here.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class TabClickListener(
  private val adapter: VerticalListAdapter, private val viewHolder: VerticalViewHolder
) : View.OnClickListener {
  @SensorsDataInstrumented
  override fun onClick(v: View) {
    if (adapter.listener != null) {
      adapter.listener!!.onCategoryClick(v, viewHolder.model!!.tab)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
