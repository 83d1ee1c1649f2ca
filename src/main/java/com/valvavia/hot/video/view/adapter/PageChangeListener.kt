/*
 * Reacts to paging inside one vertical list held by a VerticalViewHolder. Attaching a page
 * schedules AutoPlayRunnable, and releasing a page pauses its video and reloads the for-you ad.
 * Selecting a page records the position, sends tracking, acts on the video holder and hands the
 * next item to playItem. Release and selection both return early when the holder at the position
 * is an ad. Every callback dereferences viewHolder.model with !!, so the model must be set before
 * paging starts; the shared counter is only read here, for logging.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.VerticalPageListener
import com.hwangjr.rxbus.RxBus
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PageChangeListener(
    val holder: VerticalListAdapter,
    val viewHolder: VerticalViewHolder,
    private val counter: Ref.IntRef
) : VerticalPageListener {

    /**
     * Posting to the RecyclerView runs AutoPlayRunnable 200 ms later from its message queue, after
     * this callback has returned.
     */
    override fun onPageAttached() {
        viewHolder.recyclerView
            .postDelayed(AutoPlayRunnable(this), 200)
    }

    override fun onPageReleased(isRelease: Boolean, position: Int) {
        Log.d("tetete", "" + "onPageRelease: " + viewHolder.model!!.tab.name + "position" + position)
        val viewAd = viewHolder.recyclerView.findViewHolderForAdapterPosition(position)
        if (viewAd != null && viewAd.itemViewType == VideoListAdapter2.ItemType.typeAd) {//安插广告
            return
        }
        // Only a video-type holder is paused; ad holders returned above, and the ad reload below
        // still runs when no holder is found.
        val view =
            viewHolder.recyclerView.findViewHolderForAdapterPosition(position) as VideoListAdapter2.VideoViewHolder?
        if (view != null && view.itemViewType == VideoListAdapter2.ItemType.typeVideo) {
            view.player?.onVideoPause()
        }
        AdConfigManager.getInstance().loadForYouAd()
    }

    override fun onPageSelected(position: Int, isBottom: Boolean) {
        Log.d(
            "tetete",
            "" + "onPageSelected: " + viewHolder.model!!.tab.name + "position" + position
        )
        val dragListener = holder.listener
        // Reaching the bottom notifies the adapter's listener with the current tab, when a
        // listener is set.
        if (isBottom && dragListener != null) {
            dragListener.onCategoryChanged(viewHolder.model!!.tab, 3)
        }
        // The position is stored before the ad check, so current also points at ad pages.
        viewHolder.model!!.current = position
        val viewAd = viewHolder.recyclerView.findViewHolderForAdapterPosition(position)
        if (viewAd != null && viewAd.itemViewType == VideoListAdapter2.ItemType.typeAd) { //安插广告
            return
        }
        // HIDE_RIGHT is posted for every page after the first, including pages without ads.
        if (position > 0)
            RxBus.get().post("HIDE_RIGHT", "s")
        // Tracking runs only while no ad is showing: the order flag is reset to 0, the task gate
        // records the host tag, and a horizontal_slide task is sent with the item's id.
        if (!AdConfigManager.getInstance().isAdShowing()) {
            SpUtils.getInstances()
                .putInt2(AppPrefs.instance.orderTag, 0, true)
            FeatureSwitch.TaskGate.record(AppPrefs.instance.hostTag)
            Log.d("Foryou", "" + "onPageSelected: " + viewHolder.model!!.tab.name + ",final:" + counter.element)
            val jsonObject = JSONObject()
            try {
                // This cast expects an ItemListBean at the position; a failure is caught below and
                // printed, and the method then continues.
                jsonObject.put(
                    "video_id",
                    (viewHolder.model!!.data[position] as ListDataBean.ItemListBean).id
                )
                jsonObject.put("task_name", "horizontal_slide")
                jsonObject.put("page_url", "play")
                jsonObject.put("page_url_parameter", "title=foryou")
                SensorsTracker.getInstance()
                    .trackTask(SensorsLogConst.Tasks.HORIZONTAL_SLIDE, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val viewNormal = viewHolder.recyclerView.findViewHolderForAdapterPosition(position)
        if (viewNormal != null && viewNormal.itemViewType == VideoListAdapter2.ItemType.typeVideo) {
            val view = viewNormal as VideoListAdapter2.VideoViewHolder
            view.player?.k()
        }
        // Example: with 5 items, selecting position 3 hands item 4 to playItem, while selecting 4
        // hands nothing, because 5 is not below the size.
        if (position + 1 < viewHolder.model!!.data.size) {
            val item = viewHolder.model!!.data[position + 1] as ListDataBean.ItemListBean
            holder.playItem(item)
        }
        // onRetry runs on every non-ad selection, after the next item is handled.
        holder.listener?.onRetry()
    }
}
