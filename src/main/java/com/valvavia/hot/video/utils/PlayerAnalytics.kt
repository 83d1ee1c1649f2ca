/*
 * Keeps one player session's state in a singleton and turns it into analytics events. enterPage
 * and reportPlayEnd bracket the time spent on a video page and send a capped watch time and
 * progress to Sensors and Firebase. startWaiting and startPlaying record start times, which the
 * report methods convert into durations for LogUtils when the video id still matches.
 * setCurrentSource and setVideoId store values that reportPlayStart and reportWaiting later put
 * into Sensors events.
 */
package com.valvavia.hot.video.utils

import android.os.Bundle
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst.Tasks
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PlayerAnalytics {
    /**
     * Set by enterPage; reportPlayEnd measures the time on the page from here.
     */
    private var pageStartTime = 0L
    private var pageVideoId: Int = 0
    private var categoryPosition: Int = 0
    private var categoryIndex: Int = 0
    private var sourceParameter: String = ""
    private var sourceCategory: String = ""
    private var sourceLink: String = ""
    /**
     * A value of 0 means no play-start event is pending.
     */
    private var currentVideoId: Int = 0
    private var waitCount: Int = 0
    private var waitDurationMs: Int = 0
    private var videoIdText:String = ""
    private var pageName: String = ""

    /**
     * Marks the start of viewing a video on the given page
     */
    fun enterPage(videoId: Int, pageName: String) {
        pageStartTime = System.currentTimeMillis()
        pageVideoId = videoId
        this.pageName = pageName
    }

    fun startWaiting(videoId: Int) {
        wait_videoId = videoId
        wait_startTime = System.currentTimeMillis()
    }

    fun startPlaying(videoId: Int) {
        play_videoId = videoId
        play_startTime = System.currentTimeMillis()
    }

    /**
     * These fields are shared by the start and report methods. Each report measures from the
     * latest start call, but it only logs when the id matches the one recorded there.
     */
    private var wait_startTime = 0L
    private var play_videoId = 0
    private var play_startTime = 0L
    private var wait_videoId = 0

    fun reportBufferingTime(videoId: Int) {
        // This measures from startPlaying, as reportSwitchDuration does; this one logs the result
        // as a success and that one as a failure.
        val duration = System.currentTimeMillis() - play_startTime
        if (videoId == play_videoId) {
            LogUtils.logPlayUrlSuccess(duration)
        }
    }

    fun reportFirstFrame(videoId: Int) {
        // This measures from startWaiting, not from startPlaying.
        val wait_duration = System.currentTimeMillis() - wait_startTime
        if (videoId == wait_videoId) {
            LogUtils.logReallyPlay(wait_duration)
        }
    }

    fun reportSwitchDuration(videoId: Int) {
        val duration = System.currentTimeMillis() - play_startTime
        if (videoId == play_videoId) {
            LogUtils.logPlayUrlFailed(duration)
        }
    }

    fun setCurrentSource(videoId: Int, link: String, category: String,
                         categoryIndex: Int, categoryPosition: Int, parameter: String) {
        // A new id replaces every source field, while a repeated id only refreshes categoryIndex.
        // For example, id 42 first with index 3 and then with index 5 keeps the first link and
        // position but ends with index 5.
        if (currentVideoId != videoId) {
            currentVideoId = videoId
            this.sourceLink = link
            this.sourceCategory = category
            this.sourceParameter = parameter
            this.categoryIndex = categoryIndex
            this.categoryPosition = categoryPosition
        } else {
            this.categoryIndex = categoryIndex
        }
    }

    /**
     * for Sensor log
     */
    fun reportPlayStart(dataBean: ListDataBean.ItemListBean, library: String?) {
        // Because currentVideoId is cleared afterwards, each setCurrentSource call with a non-zero
        // id arms at most one play-start event.
        if (currentVideoId != 0) {
            val sensorObj = JSONObject()
            try {
                val tagArray = JSONArray()
                val tagNames = dataBean.tagList
                if (tagNames != null && tagNames.size > 0) {
                    for (tag: ListDataBean.ItemListBean.TagBean? in tagNames) {
                        if (tag != null) {
                            tagArray.put(tag.name)
                        }
                    }
                }
                // categoryIndex is sent under the task-status key and categoryPosition under
                // duration_time.
                sensorObj.put(LogKeys.EventKeys.getTaskStatusKey(), categoryIndex)
                sensorObj.put("duration_time", categoryPosition)
                sensorObj.put("library", dataBean.library)
                sensorObj.put("video_id", currentVideoId)
                sensorObj.put("page_url", "play")
                sensorObj.put("page_url_parameter", sourceParameter)
                sensorObj.put("tag_name", tagArray)

                val tracker = SensorsTracker.getInstance()
                tracker.trackTask(Tasks.PLAYER, sensorObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This runs after the try block, so the pending event is cleared even when building or
            // sending it threw.
            currentVideoId = 0
        }
    }

    fun reportWaiting(id: String, libType: Int) {
        val sensorObj = JSONObject()
        try {
            // The values stored by setVideoId are sent here: waitCount under the task-status key
            // and waitDurationMs as duration_time.
            sensorObj.put(LogKeys.EventKeys.getTaskStatusKey(), waitCount)
            sensorObj.put("duration_time", waitDurationMs)
            sensorObj.put("video_id", id)

            val tracker = SensorsTracker.getInstance()
            tracker.trackTask(Tasks.WAITING_TIME, sensorObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Reports watch time and progress of the current video to Sensors and Firebase
     */
    fun reportPlayEnd(currentData: ListDataBean.ItemListBean) {
        // pageVideoId is not cleared, so a second call for the same video reports again, still
        // measured from the same enterPage.
        if (pageVideoId != currentData.id) {
            return
        }
        val jsonObject = JSONObject()
        try {
            // time keeps the raw elapsed milliseconds, while duration is capped at the video
            // length. For example, 90,000 ms on a 60 s video sends residential_time 90000,
            // duration_time 60000 and progress 1.0.
            var duration = System.currentTimeMillis() - pageStartTime
            val time = duration.toInt()
            if (duration > currentData.duration * 1000L) {
                duration = currentData.duration * 1000L
            }
            val tagArray = JSONArray()
            val tagNames = currentData.tagList
            if (tagNames != null && tagNames.size > 0) {
                for (tag: ListDataBean.ItemListBean.TagBean? in tagNames) {
                    if (tag != null) {
                        tagArray.put(tag.name)
                    }
                }
            }

            jsonObject.put("duration_time", duration)
            jsonObject.put("residential_time", time)
            jsonObject.put("library", currentData.library)
            jsonObject.put("video_id", currentData.id)
            val author = currentData.author?.username

            jsonObject.put("author_name", author)
            // A zero or negative length sends progress 0 instead of dividing by it.
            if (currentData.duration <= 0) {
                jsonObject.put("progress", 0)
            } else {
                // Progress is a fraction of the video watched, e.g. 30,000 / 60,000.0 gives 0.5.
                jsonObject.put("progress", (duration / (currentData.duration * 1000.0)))
            }
            jsonObject.put("page_url", pageName)
            jsonObject.put("tag_name", tagArray)
            jsonObject.put("source_channel", "INSTAGRAM")


            ToastUtils.Logger.log("play  ++++$duration")
            val tracker = SensorsTracker.getInstance()
            tracker.trackTask(Tasks.PLAYER_NEW, jsonObject)

            val bundle = Bundle()
            // A Bundle keeps only the latest value per key, so the later put of pageName replaces
            // this one.
            bundle.putString("page_url", "landing")
            bundle.putLong("duration_time", duration)
            bundle.putInt("residential_time", time)
            bundle.putString("library", currentData.library)
            bundle.putInt("video_id", currentData.id)
            bundle.putString("author_name", author)
            if (currentData.duration <= 0) {
                bundle.putDouble("progress", 0.0)
            } else {
                bundle.putDouble("progress", (duration / (currentData.duration * 1000.0)))
            }
            bundle.putString("page_url", pageName)
            // A Bundle has no JSON type, so the tag names travel as the array's JSON text.
            bundle.putString("tag_name", tagArray.toString())
            bundle.putString("source_channel", "INSTAGRAM")
            FirebaseAnalytics.getInstance(App.getInstance()).logEvent("player_new", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * duration is stored as waitCount and startTime as waitDurationMs, and reportWaiting sends
     * them under those roles.
     */
    fun setVideoId(id:String, duration:Int, startTime:Int){
        videoIdText = id
        waitCount = duration
        waitDurationMs = startTime
    }
}
