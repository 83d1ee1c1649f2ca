/*
 * Holds the views of one vertical row together with its per-row state. That state is the bound tab
 * model, a paging layout manager created once per holder, and the horizontal adapter, which is
 * replaced on every bind.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.valvavia.video.download.R

class VerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.horizontal_list)
    val tabText: TextView = itemView.findViewById(R.id.tag)
    val retryText: TextView = itemView.findViewById(R.id.retry)
    val tagLayout: ConstraintLayout = itemView.findViewById(R.id.tag_layout)
    var model: VerticalAdapterModel? = null
    /**
     * Created lazily by VerticalListAdapter on the first bind and kept across rebinds, along with
     * its page listener.
     */
    var layoutManager: ViewPagerLayoutManager? = null
    var horizontalAdapter: VideoListAdapter2? = null
}
