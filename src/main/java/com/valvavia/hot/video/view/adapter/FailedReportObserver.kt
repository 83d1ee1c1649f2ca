/*
 * Receives the reply to an error report and ignores every callback, so the report's outcome has no
 * effect on the sender.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.CountBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FailedReportObserver : Observer<CountBean> {

    override fun onComplete() {
        // no need
    }

    override fun onSubscribe(d: Disposable) {
        // no need
    }

    override fun onNext(failedBean: CountBean) {
        // no need
    }

    override fun onError(e: Throwable) {
        // no need
    }
}
