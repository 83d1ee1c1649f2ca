/*
 * findViewById returns null for a missing id, and the fallback casts the row's root instead. A
 * root that is not a ViewGroup, or not a UnifiedNativeAdView, makes construction throw a
 * ClassCastException.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.video.download.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Holds one AdMob native ad row. In ad_unified the ad sits in R.id.container as R.id.ad_view; a
 * layout without them (ad_unified_search_type) is itself both the container and the ad view.
 */
class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val adContainer: ViewGroup = itemView.findViewById(R.id.container) ?: itemView as ViewGroup
    val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view) ?: itemView as UnifiedNativeAdView
}
