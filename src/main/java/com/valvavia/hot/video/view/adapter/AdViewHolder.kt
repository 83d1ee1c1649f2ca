package com.valvavia.hot.video.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one AdMob ad row. The row's root view is the container the bound ad view is put into,
 * replacing whatever the row showed before.
 */
class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val adContainer: ViewGroup = itemView as ViewGroup
}
