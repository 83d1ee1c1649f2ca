/*
 * Handles the result of an ad task request made from WalletFragment for one taskKey. A response
 * with code 0 vibrates for 300 ms, toasts the returned data, records the time for taskKey and
 * updates that task. On an error, an HTTP response with AppPrefs.tooManyRequestsCode posts two
 * RxBus events and stores an expiry time under AppPrefs.getLimitTag().
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

class WalletAdTaskObserver(
    private val walletFragment: WalletFragment,
    private val taskKey: String
) : Observer<AdTaskModel> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(adTaskModel: AdTaskModel) {
        // Any other code is ignored, with no feedback to the user.
        if (adTaskModel.code == 0) {
            walletFragment.vibrator!!.vibrate(300)
            ToastUtils.showToast(adTaskModel.data)
            FeatureSwitch.recordTime(taskKey)
            walletFragment.updateTask(taskKey)
        }
    }

    override fun onError(e: Throwable) {
        if (e is HttpException) {
            try {
                // Only an HTTP error whose status equals AppPrefs.tooManyRequestsCode is parsed. Its
                // JSON "message" holds a duration added to the current millisecond time.
                if (e.code() == AppPrefs.tooManyRequestsCode) {//做个限制
                    val body = e.response()!!.errorBody()!!.string()
                    val jsonObject = JSONObject(body)
                    val remainTime = jsonObject.getString("message")
                    if (remainTime != null && remainTime.length != 0) {
                        val curentTime = System.currentTimeMillis()
                        // A non-numeric message throws NumberFormatException here, which is caught
                        // below before any event is posted. For example, a current time of 1000000
                        // and a message of "60000" store 1060000.
                        val expireTime = java.lang.Long.parseLong(remainTime)
                        RxBus.get().post("fwvs", "2")
                        RxBus.get().post("cwffsfs", remainTime)
                        SpUtils.getInstance().putLong2(AppPrefs.getLimitTag(), curentTime + expireTime, true)
                    }

                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            } catch (e1: NumberFormatException) {
                e1.printStackTrace()
            }
        }
    }

    override fun onComplete() {

    }
}
