/*
 * Starts or resumes playback of the list item at the model's current position once the list has a
 * layout manager, and falls back to position 0 when that item is not a video. Each target position
 * is scrolled to first and then probed twice. An ad holder ends the run at once. A video holder's
 * player is resumed or started only while AdConfigManager reports open. Afterwards, unless an ad
 * ended the run, the model's element at index 1 is handed to holder.playItem.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.AdConfigManager

internal class AutoPlayRunnable(private val fragment: PageChangeListener) : Runnable {
  override fun run() {
    if (fragment.viewHolder.layoutManager != null) {
      val current = fragment.viewHolder.model!!.current
      val recyclerView = fragment.viewHolder.recyclerView
      // scrollToPosition is called before the holder at that position is looked up. This order is kept
      // in the fallback path too.
      recyclerView.scrollToPosition(current)
      val viewHolder: RecyclerView.ViewHolder? =
          recyclerView.findViewHolderForAdapterPosition(current)
      if (viewHolder != null && viewHolder.itemViewType == VideoListAdapter2.TYPE_AD) {
        return
      }
      // The cast needs any holder found here to be a VideoViewHolder.
      // findViewHolderForAdapterPosition can return null when the item is not laid out yet, and
      // then nothing plays.
      val viewHolder1 =
          recyclerView.findViewHolderForAdapterPosition(current) as VideoListAdapter2.VideoViewHolder?
      if (viewHolder1 != null && viewHolder1.itemViewType == VideoListAdapter2.ItemType.getVideoType()) {
        if (viewHolder1.player != null && AdConfigManager.getInstance().isOpen()) {
          // State 0 goes to startPlayLogic, and any other state goes to onVideoResume.
          if (viewHolder1.player.currentState != 0) {
            viewHolder1.player.onVideoResume()
          } else {
            viewHolder1.player.startPlayLogic()
          }
        }
      } else {
        // The current item is not a video: fall back to the first position
        Log.d("Foryou", "playCurrentPosition: 0")
        recyclerView.scrollToPosition(0)
        val holder: RecyclerView.ViewHolder? =
            recyclerView.findViewHolderForAdapterPosition(0)
        if (holder != null && holder.itemViewType == VideoListAdapter2.TYPE_AD) {
          return
        }
        val zeroFirst = recyclerView.findViewHolderForAdapterPosition(0) as VideoListAdapter2.VideoViewHolder?
        if (zeroFirst != null && zeroFirst.itemViewType == VideoListAdapter2.ItemType.getVideoType() && zeroFirst.player != null) {
          if (AdConfigManager.getInstance().isOpen()){
            if (zeroFirst.player.currentState != 0) {
              zeroFirst.player.onVideoResume()
            } else {
              zeroFirst.player.startPlayLogic()
            }
          }
        }
      }
    }
    // Index 1 is used whatever current is. With current = 5 and six items, data[1] still goes to
    // playItem. With a single item, nothing is passed.
    if (1 < fragment.viewHolder.model!!.data.size) {
      val next = fragment.viewHolder.model!!.data[1] as ListDataBean.ItemListBean
      fragment.holder.playItem(next)
    }
  }
}
