/*
 * Turns the daily check-in response into callback, bus and analytics effects. A response counts as
 * a check-in only when code is 0 and data is "ok". In that case the callback's onChecked runs, a
 * task gate is marked, two RxBus events are posted and a click event is tracked. After every
 * delivered response the ad manager is notified if the stored flag allows it. On failure the
 * callback's error runs first, and the message from an HTTP error body, when present, is shown as
 * a toast.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class DailyCheckObserver(private val callback: HomeRepository.DailyCheckCallback) :
    Observer<DailyCheckBean> {
    override fun onSubscribe(d: Disposable) {

    }


    override fun onNext(freeBonus: DailyCheckBean) {
        if (freeBonus.code == 0) {
            if ("ok" == freeBonus.data) {
                callback.onChecked()
                FeatureSwitch.TaskGate.markDone("wfgwe")
                RxBus.get().post("DAIYLY_CHECK", "wfgwe")
                RxBus.get().post("wfsgds", "sdf")


                // The payload is built and sent inside try, so a JSON or tracking failure only
                // prints a stack trace and the ad step below still runs.
                val `object` = JSONObject()
                try {
                    `object`.put(LogKeys.EventKeys.getClickNameKey(), "check_in")
                    `object`.put(LogKeys.EventKeys.getClickElementKey(), "button")
                    `object`.put(LogKeys.EventKeys.getClickActionKey(), "CHECK_IN")
                    `object`.put("element_index", 1)
                    `object`.put("click_label", "home_check")
                    `object`.put(LogKeys.EventKeys.getPageUrlKey(), "wallet")
                    SensorsTracker.getInstance().trackClick(`object`)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }
        // This runs for any response, including a non-zero code or data other than "ok".
        if (FeatureSwitch.TaskGate.getBoolean(AppPrefs.formatTag, AppPrefs.eventTag, true)) {
            AdConfigManager.getInstance().onDailyCheckDone()
        }
    }

    override fun onError(e: Throwable) {
        callback.error()
        if (e is HttpException) {
            //当响应码不是200 抛出的异常
            try {
                // Non-2xx responses carry the server message in a JSON error body. An IOException
                // or JSONException from reading or parsing it only prints the trace.
                val result = e.response()!!.errorBody()!!.string()
                val `object` = JSONObject(result)
                val message = `object`.getString("message")

                if (message != null && message.length > 0) {
                    ToastUtils.Logger.show(message)
                    RxBus.get().post("wfsgds", "2")
                }

            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        }
    }

    override fun onComplete() {

    }
}
