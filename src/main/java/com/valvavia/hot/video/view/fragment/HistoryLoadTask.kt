/*
 * Fetches one page of a product's history, SIZE items from the fragment's start offset. It runs on
 * the io scheduler, delivers to HistoryAwardConsumer on the main thread, and only prints errors.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class HistoryLoadTask(val fragment: HistoryOrderFragment, private val productId: String)
    : Runnable {
    override fun run() {
        ApiClient.api.getProductHistoryList(productId, fragment.SIZE, fragment.start)
                .compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(HistoryAwardConsumer(this), LambdaConsumerTwo(ThrowablePrintStackTraceReferenceAlt))
    }
}
