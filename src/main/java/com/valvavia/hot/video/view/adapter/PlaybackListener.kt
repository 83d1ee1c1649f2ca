/*
 * Extends b_2 to tie one list item and its view holder to the player's overrides. The overrides
 * log, feed PlayerAnalytics and SensorsTracker with the item's id, and write shared state back to
 * the adapter, such as the last tap time, pending item and mute flag. The override d re-fetches
 * the item's detail from its first play URL and separately reports the URL as an error; both run
 * on the IO scheduler and deliver on the main thread. Every override except d also calls the base
 * method.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.PlayerAnalytics
import com.valvavia.hot.video.utils.log.LogKeys.EventKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.c.b_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class PlaybackListener(
    private val adapter: VideoListAdapter2,
    val item: ListDataBean.ItemListBean,
    val holder: VideoListAdapter2.VideoViewHolder,
    private val position: Int,
    private val viewHolder: RecyclerView.ViewHolder
) : b_2() {

    override fun c(url: String?, vararg objects: Any) {
        super.c(url, *objects)
        Log.d(VideoListAdapter2.TAG, "onAutoComplete: ")
        PlayerAnalytics.reportPlayStart(item, "")
    }

    override fun d(url: String?, vararg objects: Any) {
        Log.d(VideoListAdapter2.TAG, "onPlayError: ")
        PlayerAnalytics.reportSwitchDuration(item.id)
        // playUrlList must hold at least one entry. The reply goes to DetailObserver along with
        // this listener and the URL.
        ApiClient.getApi().getDetail(item.playUrlList[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DetailObserver(this, url))
        // This report is independent of the detail request above, and its reply goes to
        // CountFailureObserver.
        ApiClient.getApi().reportError(AppPreferences.DeviceInfo.getDeviceId(), item.id, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountFailureObserver())
    }

    override fun f(url: String?, vararg objects: Any) {
        // a(true) is called before the base method here, while t calls a(false) after its own base
        // method.
        GSYVideoManager.instance().a(true)
        super.f(url, *objects)
    }

    override fun i(url: String?, vararg objects: Any?) {
        PlayerAnalytics.reportBufferingTime(item.id)
        PlayerAnalytics.reportFirstFrame(item.id)
        PlayerAnalytics.enterPage(item.id, adapter.pageName)
        // These adapter fields mark this item as the latest prepared one, with the time in epoch
        // milliseconds; whichever listener runs i last overwrites them.
        adapter.lastTapTime = System.currentTimeMillis()
        adapter.pendingIndex = item.id
        adapter.pendingBean = item
        // When set, the adapter's play listener gets this holder's player and position first, then
        // the item's id.
        adapter.playListener?.let {
            it.onVideoBound(holder.player, position)
            it.onItemSelected(item.id)
        }
        Log.d(VideoListAdapter2.TAG, "onPrepared: ")
        LogUtils.countPlay(item.id)
        // The RxBus event is posted only in video mode, the same check that u makes.
        if (adapter.mode == VideoListAdapter2.ItemType.typeVideo)
            RxBus.get().post("sdfwfwf", "sdf")
        AdConfigManager.getInstance().onVideoPrepared()
        super.i(url, *objects)
    }

    override fun l(url: String?, vararg objects: Any) {
        val jsonObject = JSONObject()
        // Builds the click event. Tag names come from tagList with null entries skipped, so tags
        // A, null, B give [A, B]. page_url_parameter is title=foryou in video mode and
        // title=follow otherwise. A JSON failure is printed, and the log and base call still run.
        try {
            jsonObject.put(EventKeys.action, "play")
            jsonObject.put(EventKeys.element, "button")
            jsonObject.put(EventKeys.type, "PLAY")
            jsonObject.put("video_id", item.id)
            val tagArray = JSONArray()
            if (item.tagList != null && item.tagList.size > 0) {
                item.tagList.size.let { size ->
                    for (i in 0 until size step 1) {
                        item.tagList[i]?.let { tag ->
                            tagArray.put(tag.name)
                        }
                    }
                }
            }
            jsonObject.put("tag_name", tagArray)
            jsonObject.put("source_type", "video")
            jsonObject.put("source_channel", "INSTAGRAM")
            val source = if (adapter.mode == VideoListAdapter2.ItemType.typeVideo)
                "title=foryou"
            else
                "title=follow"
            jsonObject.put("page_url_parameter", source)
            jsonObject.put(EventKeys.page_url, adapter.pageName)
            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d(VideoListAdapter2.TAG, "onClickStartIcon: ")
        super.l(url, *objects)
    }

    override fun r(url: String?, vararg objects: Any) {
        Log.d(VideoListAdapter2.TAG, "onClickStartThumb: ")
        super.r(url, *objects)
    }

    override fun s(url: String?, vararg objects: Any) {
        Log.d(VideoListAdapter2.TAG, "onStartPrepared: ")
        // Clears the adapter's mute flag and starts the item's waiting timer before the base call.
        adapter.isMuted = false
        PlayerAnalytics.startWaiting(item.id)
        super.s(url, *objects)
    }

    override fun t(url: String?, vararg objects: Any) {
        super.t(url, *objects)
        GSYVideoManager.instance().a(false)
    }

    override fun u(url: String?, vararg objects: Any) {
        Log.d(VideoListAdapter2.TAG, "onClickResume: ")
        if (adapter.mode == VideoListAdapter2.ItemType.typeVideo)
            RxBus.get().post("sdfwfwf", "sdf")
        super.u(url, *objects)
    }

    override fun v(url: String?, vararg objects: Any) {
        Log.d(VideoListAdapter2.TAG, "onClickStop: ")
        if (adapter.mode == VideoListAdapter2.ItemType.typeVideo) {
            // This cast expects the viewHolder given at construction to be a VideoViewHolder
            // whenever the adapter is in video mode.
            adapter.showPauseAd(viewHolder as VideoListAdapter2.VideoViewHolder)
        }
        super.v(url, *objects)
    }
}
