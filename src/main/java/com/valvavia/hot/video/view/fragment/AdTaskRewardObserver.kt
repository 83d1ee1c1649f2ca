/*
 * Handles the result of an ad-task reward request for a FollowFragment. A successful AdTaskModel
 * goes to the fragment's getReward. On error, the in-flight flag is cleared. For the rate-limit
 * HTTP status, the server's message is parsed; if it is numeric, rewards are paused by setting
 * hasStopReward, posting two RxBus events, storing a limit value in SpUtils and hiding the coin
 * view.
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

class AdTaskRewardObserver(private val fragment: FollowFragment) : Observer<AdTaskModel> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(adTaskModel: AdTaskModel) {
        fragment.getReward(adTaskModel)
    }

    override fun onError(e: Throwable) {
        // Cleared first on every error, so a new reward request can start even if the error body
        // can't be read or parsed.
        fragment.isRequestWatchReward = false
        if (e is HttpException) {
            try {
                val code = e.code()
                // Only the code AppPrefs gives as too-many-requests is handled; other HTTP codes
                // and non-HTTP throwables stop after the flag reset.
                if (code == AppPrefs.getTooManyRequestsCode()) {
                    val errorJsonString = e.response()!!.errorBody()!!.string()
                    val jsonObject = JSONObject(errorJsonString)
                    val msg = jsonObject.getString("message")
                    // The message holds the pause length. A non-numeric message is ignored.
                    val seconds = msg?.toLongOrNull()
                    if (msg != null && !msg.isEmpty() && seconds != null) {
                        fragment.hasStopReward = true
                        val currentTime = System.currentTimeMillis()
                        RxBus.get().post("fwvs", "2")
                        RxBus.get().post("cwffsfs", msg)
                        Log.d(FollowFragment.TAG, "onError: message$msg")
                        // Stores the current millisecond time plus the parsed number; for example,
                        // message "30" at time T stores T + 30.
                        SpUtils.getInstance().putLong2(
                            AppPrefs.limitTag, currentTime + seconds, true
                        )
                        fragment.coinView!!.visibility = View.INVISIBLE
                    }
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
    }

    override fun onComplete() {}
}
