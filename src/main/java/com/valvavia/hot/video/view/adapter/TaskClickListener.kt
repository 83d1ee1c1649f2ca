/*
 * Handles the go button of a wallet task row. It sends a redirect click to Sensors naming the
 * task, then passes the task's actionType to the adapter's listener if one is set. The row
 * position is fixed when the listener is built, and it indexes adapter.tasks both times.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.WalletTaskModel
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class TaskClickListener(private val adapter: TaskListAdapter, private val position: Int) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        try {
            var jsonObject = JSONObject()
            jsonObject.put(LogKeys.getClickNameKey(), "go")
            jsonObject.put(LogKeys.getClickElementKey(), "BUTTON")
            jsonObject.put(LogKeys.getClickActionKey(), "REDIRECT")
            val model = adapter.tasks.get(position) as WalletTaskModel
            // task_name is s_ for type 1 and d_ otherwise, numbered from 1. Position 0 of type 1
            // gives s_1, and position 2 of type 2 gives d_3.
            if (model.type == 1) {
                jsonObject.put("task_name", "s_${position+1}")
            } else {
                jsonObject.put("task_name", "d_${position+1}")
            }
            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (adapter.listener != null) {
            adapter.listener!!.onTypeSelected(
                (adapter.tasks[position] as WalletTaskModel).actionType
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
