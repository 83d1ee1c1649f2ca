/*
 * Reacts to paging in the fragment's outer vertical pager, whose pages map onto
 * verticalAdapterModels, one model per category tab. Releasing a page reports play end for that
 * page's current item and pauses its video unless the item is an ad. Selecting a page loads empty
 * categories, preloads upcoming items of the next category on forward swipes, tracks the slide and
 * starts playback. The listener reads and writes fragment state such as lastRelease and
 * currentSelected, and onPageSelected compares the page against the lastRelease value set here.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.PlayerAnalytics
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.VerticalPageListener
import com.valvavia.hot.video.view.adapter.VerticalViewHolder
import com.valvavia.hot.video.view.adapter.VideoListAdapter2
import org.json.JSONObject

class ForYouPageListener internal constructor(private val fragment: ForYouFragment) : VerticalPageListener {

    override fun onPageAttached() {
        Log.d("onInitComplete", "size" + fragment.verticalAdapterModels.size)
        if (fragment.verticalAdapterModels.size > 0) {
            fragment.verticalAdapterModels[0].shouldNext = true
            // The elvis result is compared, so this is true when the first model's data is null or
            // empty.
            if (fragment.verticalAdapterModels[0].data?.size ?: 0 <= 0) fragment.loadVertical(1)
        }
        fragment.preloadVideo(1)
    }

    /**
     * 页面释放时暂停该页正在播放的视频
     */
    override fun onPageReleased(isBottom: Boolean, page: Int) {
        Log.d(ForYouFragment.TAG, "onPageRelease: P$page")

        // An empty model list returns early, which also prevents the modulo below from dividing by
        // zero.
        if (fragment.verticalAdapterModels.size == 0) return
        // Out-of-range pages wrap onto the model list; with 3 models, page 7 maps to model 1.
        val realPage = if (page < fragment.verticalAdapterModels.size) {
            page
        } else {
            page % fragment.verticalAdapterModels.size
        }
        Log.d(ForYouFragment.TAG, "onPageRelease: $isBottom" + "position:" + realPage)

        val current = fragment.verticalAdapterModels[realPage].current
        // Play end is reported only when the model's current index points inside its data.
        if (fragment.verticalAdapterModels[realPage].data.size > current) {
            PlayerAnalytics.reportPlayEnd(fragment.verticalAdapterModels[realPage].data[current])
        }


        // The outer holder is found by the raw page, while the inner list is searched by the
        // model's current item index.
        val videoListAdapter = (fragment.videoList!!.findViewHolderForLayoutPosition(page) as VerticalViewHolder?)
        if (videoListAdapter != null && videoListAdapter.layoutManager != null) {
            // An ad item returns here, so lastRelease is not recorded and the For You ad is not
            // loaded for this release.
            if (videoListAdapter.recyclerView.findViewHolderForLayoutPosition(fragment.verticalAdapterModels[realPage].current)?.itemViewType == VideoListAdapter2.TYPE_AD) {
                return
            }
            val viewHolder =
                videoListAdapter.recyclerView.findViewHolderForLayoutPosition(fragment.verticalAdapterModels[realPage].current) as VideoListAdapter2.VideoViewHolder?
            if (viewHolder != null) {
                if (viewHolder.itemViewType == VideoListAdapter2.TYPE_VIDEO) {
                    if (viewHolder.player.isInPlayingState()) {
                        viewHolder.player.onVideoPause()
                    }
                }
            }
        }

        // onPageSelected compares the selected page against this value to detect a forward swipe.
        fragment.lastRelease = page
        AdConfigManager.getInstance().loadForYouAd()

    }

    /**
     * 选中页面后预加载下一分类的视频并播放当前位置
     */
    override fun onPageSelected(page: Int, isBottom: Boolean) {
        Log.d(ForYouFragment.TAG, "onPageSelected: p:$page")
        // With no models there is nothing to select or preload, and the modulo below would divide
        // by zero.
        if (fragment.verticalAdapterModels.size == 0) return
        fragment.currentSelected = page

        // With 3 models, page 5 selects model 2.
        val position = page % fragment.verticalAdapterModels.size

        val model = fragment.verticalAdapterModels[position]
        // A category with no items is loaded from its first page.
        if (model.data.size == 0) {
            fragment.loadData(model.tab, 1)
        }
        fragment.verticalAdapterModels[position].shouldNext = true
        // Preloading runs only on a forward swipe, that is when the selected page is past the last
        // released one.
        if (fragment.lastRelease < page) {
            var nextPos = position + 1
            // The last model wraps to the first, so with 3 models, position 2 looks ahead to model
            // 0.
            if (nextPos >= fragment.verticalAdapterModels.size) nextPos = 0
            if (fragment.verticalAdapterModels[nextPos].shouldNext) {
                // Each forward swipe advances the next model's current index by one; with current
                // 2 and 5 items, current becomes 3 and items 3 and 4 are cached, while with 4
                // items only item 3 is.
                val nextCurrent = fragment.verticalAdapterModels[nextPos].current + 1
                if (nextCurrent < fragment.verticalAdapterModels[nextPos].data.size) {
                    fragment.verticalAdapterModels[nextPos].current = nextCurrent
                    fragment.preloadCache(fragment.verticalAdapterModels[nextPos].data[nextCurrent])
                    ToastUtils.showDebug("++++++++++++++++++++++++++1")
                }
                if (nextCurrent + 1 < fragment.verticalAdapterModels[nextPos].data.size) {
                    fragment.preloadCache(fragment.verticalAdapterModels[nextPos].data[nextCurrent + 1])
                    ToastUtils.showDebug("++++++++++++++++++++++++++1")

                }
            }
        }

        Log.d(ForYouFragment.TAG, "onPageSelected: position:$position" + "isBottom:$isBottom" + "data size:" + fragment.verticalAdapterModels.size)
        val jsonObject = JSONObject()
        try {
            // If current is outside the data, for example while the data is still loading, the
            // exception is caught and only this tracking event is skipped.
            jsonObject.put("video_id", model.data[model.current].id)

            jsonObject.put("task_name", "vertical_slide")
            jsonObject.put("page_url", "play")
            SensorsTracker.getTracker().trackTask(SensorsLogConst.Tasks.VERTICAL_SLIDE, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fragment.playCurrentPosition(page, position)

        // The counter grows on each selection while right_slide exists and is hidden; with 4 tabs
        // it stops at 3, and the next time model 0 is selected it resets to 0, the guide shows and
        // the gate is marked shown.
        if (FeatureSwitch.TaskGate.canShow(AppPrefs.instance.showLeftKey, 1)) {
            val order = SpUtils.instances.getInt(AppPrefs.instance.orderTag, 0)
            if (order == fragment.tabList!!.size - 1) {
                if (position == 0) {
                    SpUtils.instances.putInt2(AppPrefs.instance.orderTag, 0, true)
                    fragment.showSwipeGuide()
                    FeatureSwitch.TaskGate.markShown(AppPrefs.instance.showLeftKey)
                }
            } else {
                fragment.right_slide?.let { rightSlide ->
                    if (rightSlide.visibility == View.GONE) {
                        SpUtils.instances.putInt2(AppPrefs.instance.orderTag, order + 1, true)
                    }
                }
            }
        }
        // The index after the model's tab is preloaded; a tab missing from tabList gives -1 + 1,
        // so index 0.
        fragment.preloadVideo(fragment.tabList!!.indexOf(model.tab) + 1)
        fragment.checkSearchAnimation()
    }

}
