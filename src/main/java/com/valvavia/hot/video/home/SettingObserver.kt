/*
 * Forwards each settings value to the callback's onSettings and any failure to its error. A null
 * callback makes both no-ops, and subscription and completion are ignored.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.model.SettingModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SettingObserver(private val callback: HomeRepository.SettingCallback?) :
    Observer<SettingModel> {
    override fun onSubscribe(d: Disposable) {

    }


    override fun onNext(settingBaseBean: SettingModel) {
        callback?.onSettings(settingBaseBean)

    }


    override fun onError(e: Throwable) {
        callback?.error()
    }

    override fun onComplete() {


    }
}
