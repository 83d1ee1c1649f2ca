/*
 * Handles the result of an ad task request delivered through RxJava. A response with code 0
 * vibrates for 300 ms, shows the response data as a toast and marks this observer's key in the
 * task gate, so later gate checks for that key treat it as already triggered. On errors, only HTTP
 * errors are looked at, by reading a "message" field from the JSON error body.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Vibrator

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class AdTaskObserver internal constructor(private val vibrator: Vibrator, private val key: String) : Observer<AdTaskModel> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(adTaskModel: AdTaskModel) {
        // Only code 0 counts as success. Any other code gives no feedback and leaves the key
        // unmarked in the gate.
        if (adTaskModel.code == 0) {
            vibrator.vibrate(300)
            ToastUtils.showToast(adTaskModel.data)
            FeatureSwitch.taskGate.markTriggered(key)
        }
    }

    override fun onError(e: Throwable) {
        if (e is HttpException) {
            try {
                val data = e.response()?.errorBody()?.string()
                val str = JSONObject(data).getString("message")
                str?.isNotEmpty()
            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
    }

    override fun onComplete() {}
}
