/*
 * Receives the withdraw API result for WithdrawClickListener and updates its WalletFragment. A
 * zero code closes the withdraw popup, deducts the spent coins locally and reloads the data. Any
 * other code shows the returned text and hides loading.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.WithdrawBean
import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class WithdrawObserver internal constructor(private val clickListener: WithdrawClickListener, private val times: Int) :
    Observer<WithdrawBean> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(withdrawBean: WithdrawBean) {
        if (withdrawBean.code == 0) {
            ToastUtils.show(withdrawBean.data)
            clickListener.fragment.withDrawPopu!!.dismiss()
            // With times 2 and 1000 coins per unit, 2000 is deducted locally before loadData
            // refreshes the balance.
            clickListener.fragment.coins -= times * clickListener.fragment.currency!!.coins
            clickListener.fragment.loadData()
        } else {
            ToastUtils.show(withdrawBean.data)
            clickListener.fragment.hideLoading()
        }
    }

    /**
     * Only HTTP errors show a message, taken from the error body's JSON message field; read or
     * parse failures are printed, and every error hides loading.
     */
    override fun onError(e: Throwable) {
        if (e is HttpException) {
            val ex = e as HttpException?
            var json: String? = null
            try {
                json = ex!!.response()!!.errorBody()!!.string()
                val jobj = JSONObject(json)
                val reason = jobj.getString("message")
                if (reason != null && reason.isNotEmpty()) {
                    ToastUtils.show(reason)
                }


            } catch (e1: IOException) {
                e1.printStackTrace()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        }
        clickListener.fragment.hideLoading()
    }

    override fun onComplete() {

    }

}
