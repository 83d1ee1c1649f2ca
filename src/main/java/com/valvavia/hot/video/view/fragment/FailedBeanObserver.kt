/*
 * Subscribes to the CountBean reply of an error report and leaves every callback empty, so both
 * the result and any failure are dropped.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.CountBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FailedBeanObserver : Observer<CountBean> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(failedBean: CountBean) {

    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
