/*
 * Observes the withdrawal request started by WithdrawClickListener and updates the wallet screen.
 * On code 0 it shows the server's message, closes paypalPopup, lowers the local coin balance and
 * refetches settings. On any other code it shows the message and hides loading. For HTTP errors it
 * first tries to read a message field from the error body's JSON, then hides loading.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.WithdrawBean
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class WithdrawObserver(val owner: WithdrawClickListener, private val count: Int) : Observer<WithdrawBean> {
    /**
     * Completion and subscription need no handling; results arrive only through onNext or onError.
     */
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(withdrawBean: WithdrawBean) {
        if (withdrawBean.code == 0) {
            ToastUtils.instance.showToast(withdrawBean.data)
            owner.activity.paypalPopup!!.dismiss()
            // The local balance drops by count times the coin price before fetchSettings
            // runs. For example, 3 × 1000 deducts 3000 coins.
            val coinsCost = count * owner.activity.currency!!.coins
            owner.activity.coins = owner.activity.coins - coinsCost
            // This branch does not call hideLoading; fetchSettings follows instead.
            owner.activity.fetchSettings()
        } else {
            ToastUtils.instance.showToast(withdrawBean.data)
            owner.activity.hideLoading()
        }
    }

    override fun onError(e: Throwable) {
        if (e is HttpException) {
            try {
                val errorJsonString = e.response()!!.errorBody()!!.string()
                val jsonObj = JSONObject(errorJsonString)
                var message = jsonObj.getString("message")
                // An empty message shows nothing. A missing key throws a JSONException, which is
                // caught below, so loading is still hidden at the end.
                if (message.isNotEmpty()) {
                    ToastUtils.instance.showToast(message)
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        }
        // This runs for every error type, including non-HTTP ones, so each onError path ends the
        // loading state.
        owner.activity.hideLoading()
    }
}
