/*
 * Logs a debug line under LogUtils.TAG when the reply to LogUtils.countLike has code 0; other
 * codes, errors, completion and subscription get no handling.
 */
package com.valvavia.hot.video.utils

import android.util.Log
import com.valvavia.hot.video.model.CountBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LikeCountObserver : Observer<CountBean> {
    override fun onComplete() {
    }

    override fun onNext(bean: CountBean) {
        if (bean.code == 0) {
            Log.d(LogUtils.TAG, "log like ok: ")
        }

    }


    override fun onError(e: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
