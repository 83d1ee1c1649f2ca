/*
 * Handles a failed home tab request. It logs the error, then tracks a failed REQUEST_HOMETAB task
 * with the time since startTime[0] and the error message as fail_reason. A failure whose message
 * names the API host can also change ApiClient's base URL for later requests.
 */
package com.valvavia.hot.video.utils

import android.text.TextUtils
import android.util.Log

import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker

import io.reactivex.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

internal class LoadTabErrorConsumer<T>(private val startTime: LongArray) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Log.e("loadtab", "" + e.localizedMessage)
        val time = System.currentTimeMillis() - startTime[0]
        val map = JSONObject()
        try {
            var msg = e.message
            if (!TextUtils.isEmpty(msg)) {
                // The message is cut to 150 characters before the host check, so the host text
                // must fall within those first 150 characters to trigger the switch.
                if (msg!!.length > 150) {
                    msg = msg.substring(0, 150)
                }
                // Switch to the fallback address when the API host cannot be resolved
                if (msg.contains("Unable to resolve host \"video-api.example\"")) {
                    ApiClient.setBaseUrl("http://203.0.113.10")
                }
                map.put("fail_reason", msg)
            }
            map.put("duration_time", time.toString())
            map.put(LogKeys.getTaskResultKey(), "fail")
            SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.REQUEST_HOMETAB, map)
        } catch (e1: JSONException) {
        }
    }
}
