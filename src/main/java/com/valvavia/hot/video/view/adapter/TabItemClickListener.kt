/*
 * Tells the adapter's listener, when one is set, that the category changed to the holder's model
 * tab, passing the fixed value 3. The click is tracked whether or not a listener exists.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class TabItemClickListener(
  private val adapter: VerticalListAdapter, private val viewHolder: VerticalViewHolder
) : View.OnClickListener {
  @SensorsDataInstrumented
  override fun onClick(v: View) {
    if (adapter.listener != null) {
      adapter.listener!!.onCategoryChanged(viewHolder.model!!.tab, 3)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
