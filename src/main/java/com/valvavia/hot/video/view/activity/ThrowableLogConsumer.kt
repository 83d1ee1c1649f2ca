/*
 * Supplies an RxJava Consumer that prints each Throwable's stack trace.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal object ThrowableLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
