/*
 * Validates the bet count typed in the fragment's field and submits it as an order. After tracking
 * the click, it drops an empty or blank field silently and rejects a count outside 1..maxTimes
 * with a toast. Otherwise it calls orderProduct on an IO thread, handing the reply to
 * BetResponseConsumer on the main thread and errors to ErrorConsumer. maxTimes is a shared IntRef,
 * so the cap used is whatever was last stored there.
 */
package com.valvavia.hot.video.view.fragment

import android.view.View
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class BetSubmitClickListener(val fragment: ProductDetailFragment, private val maxTimes: Ref.IntRef) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put(LogKeys.EventKeys.getClickNameKey(), "submit")
            jSONObject.put(LogKeys.EventKeys.getClickActionKey(), "SUBMIT")
            jSONObject.put(LogKeys.EventKeys.getClickElementKey(), "BUTTON")
            jSONObject.put("task_name", "bet_pop")
            SensorsTracker.instance().track(jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Empty or blank input returns without a toast; trackViewOnClick is still called before
        // each early return.
        if (fragment.editText == null || fragment.editText!!.text == null || fragment.editText!!.text!!.isEmpty() || fragment.editText!!.text!!.isBlank()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // A count too long for an Int counts as over the cap.
        val time = fragment.editText!!.text.toString().toIntOrNull() ?: Int.MAX_VALUE;
        val times = maxTimes.element
        // Accepts only 1 <= time <= cap: with cap 10, "0", "-5" and "11" all toast, and
        // non-numeric text such as "abc" becomes Int.MAX_VALUE and toasts too.
        if (!(1 <= time && times >= time)) {
            ToastUtils.Logger.show("Your max bet betTimes is " + maxTimes.element)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        val productId = fragment.productId
        // bindToLifecycle ties the request to the fragment's lifecycle; the consumer gets the same
        // time that was sent so it deducts that count.
        ApiClient.api.orderProduct(productId, time).compose(fragment.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BetResponseConsumer<CommonResponse>(time, this),
                ErrorConsumer(PrintStackTraceFunction3))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
