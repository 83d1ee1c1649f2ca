/*
 * Receives the user settings response and copies currency and coin values into ProductActivity,
 * the on-screen coin counter, the RxBus event stream and AdConfigManager. Only code 0 is handled;
 * other codes, errors and completion are ignored.
 */
package com.valvavia.hot.video.view.activity

import android.widget.TextView
import com.valvavia.hot.video.R
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UserSettingObserver(private val activity: ProductActivity) : Observer<SettingModel> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(response: SettingModel) {
        if (response.code == 0) {
            activity.currency = response.data?.user?.currency
            // The coin value is posted under a fixed tag string, so subscribers must use the same
            // tag.
            RxBus.get().post("wer23", response.data?.user?.coins);
            // Missing coins fall back to 0, so the label then shows "0".
            activity.coins = response.data?.user?.coins ?: 0
            activity.findViewById<TextView>(R.id.coin_num).text = "" + activity.coins
            // Unlike the safe reads above, these !! reads throw when data or user is null.
            AdConfigManager.getInstance().setCurrencyBean(response.data!!.user!!.currency)
            AdConfigManager.getInstance().setCurrencyIndex(response.data!!.user!!.coins)
        }
    }

    override fun onError(e: Throwable) {

    }
}
