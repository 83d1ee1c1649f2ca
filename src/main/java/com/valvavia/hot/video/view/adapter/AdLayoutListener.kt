/*
 * Sizes a native ad's media view and container each time the layout is computed, branching on the
 * adapter's mode. The for-you mode uses half of a configured height. Other modes set the width to
 * the configured width minus the side margin and derive a wide height from it.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.AdViewHolder
import com.valvavia.hot.video.view.adapter.VideoListAdapter2.ItemType

internal class AdLayoutListener(
    private val adapter: VideoListAdapter2,
    private val holder: AdViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        Log.d(
            VideoListAdapter2.TAG,
            "onGlobalLayout: " + holder.mediaView.getHeight() + ",width:" + holder.mediaView.getWidth()
        )
        if (adapter.mode == ItemType.forYouType()) {
            holder.mediaView.layoutParams.width =
                AdConfigManager.getInstance().getCurrencyIndex()
            // With getCurrencyBeanIndex() = 1600 and marginLarge = 40, the media view gets 760 and
            // the container gets 800.
            holder.mediaView.layoutParams.height =
                AdConfigManager.getInstance().getCurrencyBeanIndex() / 2 - adapter.marginLarge
            holder.container.layoutParams.height =
                AdConfigManager.getInstance().getCurrencyBeanIndex() / 2
        } else {
            val width = (AdConfigManager.getInstance().getCurrencyIndex()
                    - adapter.marginSide)
            holder.mediaView.layoutParams.width = width
            holder.container.layoutParams.width = width
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height keeps a 1.91:1 ratio, so a width of 1000 gives 523 after truncation.
            holder.mediaView.layoutParams.height = (width / 1.91f).toInt()
        }
    }
}
