/*
 * Handles the reply to a check-in request made from a WalletFragment. On success it triggers the
 * fragment's sound, data reloads and task updates. On failure it shows the server's message as a
 * toast. Both paths post on the RxBus tag "wfsgds": "sdf" after a successful check-in and "2"
 * after a server error message. The type passed in only decides whether a click event is tracked.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.FeatureSwitch.TaskGate
import com.valvavia.hot.video.utils.ToastUtils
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

class CheckInObserver(private val fragment: WalletFragment, private val type: Int) : Observer<DailyCheckBean> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(freeBonus: DailyCheckBean) {
        // A reply counts as successful only when code is 0 and data is "ok". Any other reply skips
        // this block but still reaches hideLoading and the popup check below.
        if (freeBonus.code == 0 && "ok" == freeBonus.data) {
            fragment.playWav()
            fragment.loadData()
            fragment.loadProgress()
            TaskGate.recordTask("wfgwe")
            fragment.updateTask("wfgwe")
            RxBus.get().post("wfsgds", "sdf")
            // Only type 11 sends the click record, and the fragment's check_in_day becomes its
            // label.
            if (type == 11) {
                val jsonObj = JSONObject()
                try {
                    jsonObj.put(LogKeys.clickNameKey, "check_in")
                    jsonObj.put(LogKeys.clickElementKey, "button")
                    jsonObj.put(LogKeys.clickActionKey, "CHECK_IN")
                    jsonObj.put("element_index", 1)
                    jsonObj.put("click_label", fragment.check_in_day)
                    jsonObj.put(LogKeys.pageUrlKey, "wallet")
                    SensorsTracker.getInstance().trackClick(jsonObj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        fragment.hideLoading()
        // This runs after every onNext, whether or not the check-in succeeded. The popup shows
        // only when both the task gate and the ad config allow it.
        if(TaskGate.shouldShow(AppPrefs.formatTag, AppPrefs.eventTag, true) && AdConfigManager.getInstance().isEnabled()){
            fragment.initNoMoneyPopu()
        }
    }

    override fun onError(throwable: Throwable) {
        fragment.hideLoading()
        Log.e(WalletFragment.TAG, "onError: ", throwable)
        if (throwable is HttpException) {
            try {
                // The error body is parsed as JSON and its message field is shown. A missing field
                // throws JSONException, which is caught below.
                val str = throwable.response()!!.errorBody()!!.string()
                val jsonObject = JSONObject(str)
                val string = jsonObject.getString("message")
                if (string.isNotEmpty()) {
                    ToastUtils.show(string)
                    RxBus.get().post("wfsgds", "2")
                }
                Log.d(WalletFragment.TAG, "onError: str$str")
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun onComplete() {

    }
}
