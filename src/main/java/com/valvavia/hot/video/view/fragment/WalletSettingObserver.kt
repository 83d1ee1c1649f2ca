/*
 * Applies the settings response to the wallet fragment: for code 0 with data it stores the data
 * and rebuilds the base view.
 */
package com.valvavia.hot.video.view.fragment

import android.util.Log
import com.valvavia.hot.video.model.SettingModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class WalletSettingObserver internal constructor(private val fragment: WalletFragment) : Observer<SettingModel>{
    override fun onComplete() {}
    override fun onSubscribe(d: Disposable) {}
    override fun onError(e: Throwable) {
        fragment.hideLoading()
    }

    override fun onNext(settingModel: SettingModel) {
        if (settingModel.code == 0) {
            if (settingModel.data != null) {
                fragment.data =  settingModel.data!!
                fragment.initBaseData()
            }
        } else {
            Log.w(WalletFragment.TAG, "onNext: fetch setting failed")
        }
        // hideLoading runs for every response and on error, so loading ends even when the data is
        // missing or the code is not 0.
        fragment.hideLoading()
    }
}
