package com.valvavia.hot.video.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one AdMob ad row. The inflated row itself is the container that a bound
 * UnifiedNativeAdView replaces the contents of.
 */
class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val adContainer: ViewGroup = itemView as ViewGroup
}
