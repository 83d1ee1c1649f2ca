/*
 * Opens the history order screen from the product list in history mode. It passes the first
 * product's id when the list has items, then logs the open click to the Sensors tracker.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valvavia.video.download.R
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * 这是我的订单按钮点击事件，跳转到历史订单界面
 */
internal class OrderButtonClickListener(private val fragment: ProductListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        var args = Bundle()
        args.putString(HistoryOrderFragment.ARG_TYPE, HistoryOrderFragment.ARG_TYPE_HISTORY)
        // With an empty list no ARG_DATA is put, so the history screen receives only the type.
        if (fragment.data.size > 0) {
            args.putString(HistoryOrderFragment.ARG_DATA, fragment.data[0].productId.toString())
        }
        fragment.findNavController().navigate(R.id.historyOrderFragment, args)
        // Tracking runs after navigate, so an exception thrown by navigation skips the event.
        val data = JSONObject()
        try {
            data.put(LogKeys.EventKeys.clickNameKey, "myorder")
            data.put(LogKeys.EventKeys.clickActionKey, "OPEN")
            data.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            data.put("page_url", "bet_home")
            SensorsTracker.EventTracker.getInstance().trackClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
