/*
 * Takes the settings response on the product detail screen. For code 0 with data, it copies the
 * user's coins to the fragment, posts them as a string on RxBus and persists them under the
 * userTag key.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.utils.ToastUtils.Logger
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ProductSettingObserver internal constructor(private val fragment: ProductDetailFragment) : Observer<SettingModel>{

    override fun onSubscribe(d: Disposable) { }
    override fun onComplete() { }
    override fun onError(e: Throwable) {}

    override fun onNext(settingModel: SettingModel) {
        // Any other code, null data or an error leaves the coins untouched.
        if (settingModel.code == 0) {
            if (settingModel.data != null) {
                val user = settingModel.data!!.user
                fragment.coins = (user.coins)
                RxBus.get().post("wer23", fragment.coins.toString())
                Logger.log("updateProgress" + fragment.coins)
                SpUtils.getInstances().putInt2(AppPrefs.getInstance().userTag, fragment.coins, true)
            }
        }
    }
}
