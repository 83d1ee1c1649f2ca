/*
 * Receives check-in progress and, when it carries data, stores the day count on the wallet
 * fragment, persists it under the menuTag key and redraws the check-in view.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.ProgressBean
import com.valvavia.hot.video.utils.ToastUtils.Logger
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CheckInProgressObserver internal constructor(private val fragment: WalletFragment) : Observer<ProgressBean>{
    override fun onComplete() {}
    override fun onSubscribe(d: Disposable) {}
    override fun onError(e: Throwable) {}

    override fun onNext(progressBean: ProgressBean) {
        val data = progressBean.data
        if (data != null) {
            // The field is set before refreshCheckIn so the refresh reads the new count; null data
            // and errors are ignored.
            fragment.check_in_day = data.days

            Logger.log("check in day:" + fragment.check_in_day)
            SpUtils.getInstances().putInt2(AppPrefs.getInstance().menuTag, fragment.check_in_day,true)
            fragment.refreshCheckIn()
        }
    }
}
