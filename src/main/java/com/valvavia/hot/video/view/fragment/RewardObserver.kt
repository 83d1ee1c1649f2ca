/*
 * Passes a successful ad task response to ForYouFragment.getReward. On a rate-limit HTTP error, it
 * turns the server's message into a stored wait deadline. That error path stops rewards, hides the
 * coin view and posts RxBus events so that other listeners see the limit.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import android.view.View
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class RewardObserver(private val fragment: ForYouFragment) : Observer<AdTaskModel> {
    override fun onSubscribe(d: Disposable) {
        
    }

    override fun onNext(adTaskModel: AdTaskModel) {
        fragment.getReward(adTaskModel)
    }

    override fun onError(e: Throwable) {
        // This flag is cleared on every error, before the type and status checks, so even
        // unhandled errors end the pending request state.
        fragment.hasRequestReward = false
        if (e is HttpException) {
            try {
                val code = e.code()
                // Only the HTTP status matching AppPrefs.tooManyRequestsCode sets a wait limit; other
                // codes return.
                if (code != AppPrefs.tooManyRequestsCode) {
                    return
                }
                val error = e.response()!!.errorBody()!!.string()
                val message = JSONObject(error).getString("message")
                if (message.isEmpty()) {
                    return
                }
                // The message is read as a millisecond delay; non-numeric text is dropped.
                val s = message.toLongOrNull() ?: return
                fragment.coinHasInvisiable = true
                fragment.hasStopReward = true
                Log.d(ForYouFragment.TAG,"onError: message" + message)
                val currentTimeMillis = System.currentTimeMillis()
                RxBus.get().post("fwvs", "2")
                // The deadline is the current time plus the delay. For example, a message of
                // "60000" read at time T stores T + 60000 under limitTag.
                SpUtils.getInstances().putLong2(AppPrefs.limitTag,currentTimeMillis + s,true)
                fragment.coinView?.run {
                    visibility = View.GONE
                }
                // This event carries the raw message text, not the computed deadline.
                RxBus.get().post("cwffsfs", message)
            } catch (ioException: IOException) {
                ioException.printStackTrace()
            } catch (ioException: JSONException) {
                ioException.printStackTrace()
            }

        }
    }

    override fun onComplete() {

    }
}
