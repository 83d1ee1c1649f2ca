/*
 * Sends analytics events through the Sensors Data SDK: a caller picks one of the Events and a JSON
 * object of properties, and the event's string becomes the event name handed to the SDK's shared
 * instance.
 */
package com.valvavia.hot.video.utils.log

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException
import org.json.JSONObject

object SensorsLogSender {

    /**
     * 统计
     */
    @Throws(InvalidDataException::class)
    fun track(context: Context, events: Events, map: JSONObject) {

        // The shared instance is looked up on every call rather than kept, so this object holds no
        // state.
        val instance = SensorsDataAPI.sharedInstance(context)
        instance.track(events.getStr() , map)
    }

    fun send(context: Context, events: Events, map: JSONObject) = track(context, events, map)

    enum class Events(private val str: String) {
        ACTIVE("active"),
        LAUNCH("launch"),
        CLICK("click"),
        PAGE_SHOW("page_show"),
        CARD_SHOW("card_show"),
        TASK("task");

        fun getStr(): String {
            return str
        }
    }
}
