/*
 * Handles the result of a share-task request. A code of 0 completes the switch and shows the
 * returned data as a tip, while any other code is only logged. On an HTTP error it parses the
 * error body as JSON. When that body's message is non-empty, it marks the share as rewarded and
 * toasts the message.
 */
package com.valvavia.hot.video

import android.util.Log
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ShareTaskObserver internal constructor(private val activity: MainActivity) : Observer<AdTaskModel> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(adTaskModel: AdTaskModel) {
        if (adTaskModel.code==0){
            activity.onSwitchDone()
            activity.showTip(adTaskModel.data)
        }else{
            Log.w(MainActivity.logTag,"onNext: share task failed")
        }
    }

    /**
     * Errors other than HttpException are dropped. A body without a message key makes getString
     * throw JSONException, which is only printed.
     */
    override fun onError(e: Throwable) {
        if (e is HttpException) {
            try {
                val errString = e.response()!!.errorBody()!!.string()
                val jsonObject = JSONObject(errString)
                val message = jsonObject.getString("message")
                if (message != null && message.length != 0) {
                    activity.shareRewarded = true
                    ToastUtils.Logger.showToast(message)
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
