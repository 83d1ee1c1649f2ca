/*
 * Handles the video list response. It posts JUMP, stores a non-empty item list on AdConfigManager,
 * launches the player for the first item's originPlayUrl, and tracks the request as successful.
 * onError tracks the request as failed with a shortened reason instead. Both paths measure time
 * from startTime[0] as it stands when the result arrives.
 */
package com.valvavia.hot.video.utils

import android.text.TextUtils

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.hwangjr.rxbus.RxBus

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

class ListDataObserver internal constructor(private val presenter: AdConfigManager, private val startTime: LongArray) :
    Observer<ListDataBean> {

    override fun onSubscribe(d: Disposable) {}


    override fun onNext(listDataBean: ListDataBean) {
        val time = System.currentTimeMillis() - startTime[0]
        // JUMP is posted before any checks, so subscribers hear it even for an empty result.
        RxBus.get().post(BusAction.JUMP, "2")
        // The list is used only when count is positive and itemList is non-null and non-empty.
        // Otherwise the presenter keeps its previous list.
        if (listDataBean.count > 0 && listDataBean.itemList != null && listDataBean.itemList!!.size > 0) {
            presenter.itemList = listDataBean.itemList
            val bean = listDataBean.itemList!![0]
            // If the first item has no play URL, the list is still stored but nothing is launched.
            if (bean.originPlayUrl != null) {
                PlayerLauncher.getInstance().launch(App.instance, bean.originPlayUrl, null)
            }
        }
        val map = JSONObject()
        try {
            map.put("duration_time", time.toString())
            map.put(LogKeys.getTaskResultKey(), "success")
            SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.VIDEO_REQUEST_TIME, map)
        } catch (e: JSONException) {
        }
    }

    override fun onError(e: Throwable) {
        val time = System.currentTimeMillis() - startTime[0]
        val map = JSONObject()
        try {
            var msg = e.message
            if (!TextUtils.isEmpty(msg)) {
                // A message longer than 150 characters keeps only its first 150; for example, a
                // 200-character message is cut to 150. An empty or null message leaves fail_reason
                // out.
                if (msg!!.length > 150) {
                    msg = msg.substring(0, 150)
                }
                map.put("fail_reason", msg)
            }
            map.put("duration_time", time.toString())
            map.put(LogKeys.getTaskResultKey(), "fail")
            SensorsTracker.instance.trackTask(SensorsLogConst.Tasks.VIDEO_REQUEST_TIME, map)
        } catch (e1: JSONException) {
        }
    }

    override fun onComplete() {
    }

}
