/*
 * A Runnable that fetches the period orders for the detail fragment's productId and hands them to
 * PeriodOrderConsumer.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class PeriodOrderLoader(internal val fragment: ProductDetailFragment) : Runnable {

    override fun run() {
        // The request runs on an IO thread whatever the operator order, results arrive on the main
        // thread, and bindToLifecycle ends the request with the fragment.
        ApiClient.getApi().getPeriodOrderList(fragment.productId)
                .compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(PeriodOrderConsumer(this), ErrorConsumer(PrintStackTraceFunction2))
    }
}
