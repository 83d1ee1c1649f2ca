/*
 * Sizes an ad holder's views on each global layout pass according to the adapter's mode. In the
 * for-you mode the ad view gets the configured width and full height inside a wrap-content
 * container. In other modes the item fills the parent width and the ad heights wrap their content.
 */
package com.valvavia.hot.video.view.adapter

import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.ItemType

internal class AdHolderLayoutListener(
    private val adapter: VideoListAdapter2,
    private val holder: AdViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (adapter.mode == ItemType.forYouType()) {
            holder.adView.layoutParams.width =
                AdConfigManager.getInstance().getCurrencyIndex()
            holder.adView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.adContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.adContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            (AdConfigManager.getInstance().getCurrencyIndex()
                    - adapter.marginSide)
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Copies the ad view's height value that was just set, so the container also wraps its
            // content.
            holder.adContainer.layoutParams.height = holder.adView.layoutParams.height
        }
    }
}
