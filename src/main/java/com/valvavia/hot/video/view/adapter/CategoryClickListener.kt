/*
 * Click handler for a category row. At tap time it looks up the row's current category through the
 * holder's adapterPosition and passes it to the adapter's listener.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CategoryClickListener(private val adapter: CategoryAdapter, private val holder: RecyclerView.ViewHolder) : View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // With no listener set, only the analytics call runs.
        if (adapter.listener != null) {
            adapter.listener!!.onCategoryClick(adapter.data.get(holder.adapterPosition))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
