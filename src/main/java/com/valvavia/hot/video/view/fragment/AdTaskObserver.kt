/*
 * Handles the reply to a watch-reward request made from a LikedVideoFragment. It clears the
 * fragment's isRequestWatchReward flag on both success and error, so another request can be sent.
 * A reply with code 0 vibrates, shows the returned data as a toast and resets the coin view's
 * progress. An HTTP error whose status equals the configured too-many-requests code carries a
 * numeric wait in its JSON message. In that case the observer stops rewards, posts two RxBus
 * events, stores an expiry time and hides the coin view.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class AdTaskObserver(private val fragment: LikedVideoFragment) : Observer<AdTaskModel> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onNext(adTaskModel: AdTaskModel) {
        if (adTaskModel.code == 0) {
            fragment.vibrator!!.vibrate(300)
            ToastUtils.Logger.show(adTaskModel.data)
            fragment.coinView!!.setProgress(0)
        }
        // This is cleared for every code, so a non-zero code still lets the fragment request
        // again.
        fragment.isRequestWatchReward = false
    }

    override fun onError(e: Throwable) {
        fragment.isRequestWatchReward = false
        if (e is HttpException) {
            try {
                // Any other HTTP status ends here with only the flag cleared, and non-HTTP errors
                // skip this block entirely.
                if (e.code() != AppPrefs.instance.getTooManyRequestsCode()) {
                    return
                }
                val error = e.response()!!.errorBody()!!.string()
                val jsonObject = JSONObject(error)
                val message = jsonObject.getString("message")
                if (message == null || message.isEmpty()) {
                    return
                }
                val getLong = message.toLongOrNull() ?: return
                fragment.hasStopReward = true
                val currentTimeMillis = System.currentTimeMillis()
                // A non-numeric message has already been dropped above.
                RxBus.get().post("fwvs", "2")
                RxBus.get().post("cwffsfs", message)
                Log.d(LikedVideoFragment.TAG, "onError: message$message")
                // The stored value is the wait added to the current time in milliseconds: a
                // message of 60000 read at time T stores T + 60000.
                SpUtils.getInstances().putLong2(AppPrefs.instance.getLimitTag(), getLong + currentTimeMillis ,true)
                fragment.coinView!!.visibility = View.INVISIBLE
            } catch (ee: IOException) {
                ee.printStackTrace()
            } catch (ee: JSONException) {
                ee.printStackTrace()
            }

        }
    }

}
