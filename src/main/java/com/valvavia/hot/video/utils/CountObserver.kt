/*
 * Acts as an RxJava observer of CountBean results and only logs a debug line when a bean arrives
 * with code 0; completion, subscription and errors are ignored.
 */
package com.valvavia.hot.video.utils

import android.util.Log
import com.valvavia.hot.video.model.CountBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CountObserver internal constructor() : Observer<CountBean> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(bean: CountBean) {
        if (bean.code == 0) {
            Log.d(LogUtils.TAG, "log like ok: ")
        }
    }

    override fun onError(e: Throwable) {

    }


}
