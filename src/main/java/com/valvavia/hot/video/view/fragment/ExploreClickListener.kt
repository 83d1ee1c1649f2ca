/*
 * Records the explore button tap as a redirect to the "follow" page with the "title=collection"
 * parameter, then posts an event on the shared RxBus. One stateless instance serves every view it
 * is set on.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

internal object ExploreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val properties = JSONObject()
            properties.put(LogKeys.getClickNameKey(), "expore")
            properties.put(LogKeys.getClickElementKey(), "BUTTON")
            properties.put(
                LogKeys.getClickActionKey(),
                "REDIRECT"
            )
            properties.put("page_url_parameter", "title=collection")
            properties.put("page_url", "follow")
            SensorsTracker.instance.trackClick(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The RxBus post sits outside the try, so it runs even when building or sending the event
        // fails.
        RxBus.get().post("wfdcs","sdf")
    }

}
