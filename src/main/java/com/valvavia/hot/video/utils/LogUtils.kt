/*
 * Sends usage events to three places: counter requests to the server through ApiClient, task
 * records through SensorsTracker, and events through MobclickAgent. Each count call builds a
 * request from the video id, an action, a direction and the device info. It runs that request on
 * the io scheduler and passes the reply to an observer, so the caller never waits for or sees the
 * result. The play-URL methods put duration, result and page into a JSON object for
 * SensorsTracker, and the success and real-play methods also send the duration to MobclickAgent.
 * Every MobclickAgent call uses App.instance as its context except reportEvent, which takes one
 * from the caller.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import com.valvavia.hot.video.App
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences.DeviceInfo
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.umeng.analytics.MobclickAgent
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

object LogUtils {
    /**
     * The count observers log under this shared tag.
     */
    internal var TAG = "LogUtils"
    fun countDownload(id: Int) {
        // Both the subscription and the delivery run on io threads, so the observer's log call
        // happens off the main thread.
        ApiClient.getApi().count(id, "download", "increase", DeviceInfo.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(DownloadCountObserver())
    }

    fun countLike(id: Int) {
        ApiClient.getApi().count(id, "like", "increase", DeviceInfo.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(LikeCountObserver())
    }

    fun countPlay(id: Int) {
        ApiClient.getApi().count(id, "play", "increase", DeviceInfo.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(PlayCountObserver())
    }

    fun countShare(id: Int) {
        ApiClient.getApi().count(id, "share", "increase", DeviceInfo.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(ShareCountObserver())
    }

    /**
     * Sends the like action with decrease, the opposite direction of countLike, and passes the
     * reply to CountObserver instead of LikeCountObserver.
     */
    fun countUnlike(id: Int) {
        ApiClient.getApi().count(id, "like", "decrease", DeviceInfo.get())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(CountObserver())
    }

    fun logPlayUrlFailed(duration: Long) {
        val params = JSONObject()
        // A JSONException from put skips the tracking call and is only printed; unlike the success
        // path, no MobclickAgent event is sent here.
        try {
            params.put("duration_time", duration.toString())
            params.put(LogKeys.taskResultKey, "fail")
            params.put("page_url", "common_play")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.REQUEST_PLAYURL, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun reportShowRate() {
        MobclickAgent.onEvent(
            App.instance,
            AppPrefs.ActionKeys.showRateKey,
            "showRate"
        )
    }

    fun reportFeedback(feedback: String) {
        MobclickAgent.onEvent(
            App.instance,
            AppPrefs.ActionKeys.feedBackKey,
            feedback
        )
    }

    fun logPlayUrlSuccess(duration: Long) {
        MobclickAgent.onEvent(
            App.instance,
            AppPrefs.ActionKeys.playGapKey,
            duration.toString()
        )
        val params = JSONObject()
        try {
            params.put("duration_time", duration.toString())
            params.put(LogKeys.taskResultKey, "success")
            params.put("page_url", "common_play")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.REQUEST_PLAYURL, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Has the same shape as logPlayUrlSuccess but uses playGap2Key and the page really_play, under
     * the same REQUEST_PLAYURL task.
     */
    fun logReallyPlay(duration: Long) {
        MobclickAgent.onEvent(
            App.instance,
            AppPrefs.ActionKeys.playGap2Key,
            duration.toString()
        )
        val params = JSONObject()
        try {
            params.put("duration_time", duration.toString())
            params.put(LogKeys.taskResultKey, "success")
            params.put("page_url", "really_play")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.REQUEST_PLAYURL, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the fixed value to launchAppIndex2Key; reportCommonEventAlt sends the same value to
     * launchAppIndexKey.
     */
    fun reportCommonEvent() {
        MobclickAgent.onEvent(
            App.instance,
            AppPrefs.ActionKeys.launchAppIndex2Key,
            "sfsf"
        )
    }

    fun reportCommonEventAlt() {
        MobclickAgent.onEvent(
            App.instance,
            AppPrefs.ActionKeys.launchAppIndexKey,
            "sfsf"
        )
    }

    fun reportEvent(
        param1: String,
        param1Value: String,
        param2: String,
        param2Value: String,
        mainActivity: Context,
        eventId: String
    ) {
        // If param1 equals param2, the second put overwrites the first, leaving one entry that
        // holds param2Value.
        val map = HashMap<String, String>()
        map.put(param1, param1Value)
        map.put(param2, param2Value)
        MobclickAgent.onEvent(mainActivity, eventId, map as Map<String, String>?)
    }
}
