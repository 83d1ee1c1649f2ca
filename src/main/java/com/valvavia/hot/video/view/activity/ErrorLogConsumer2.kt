/*
 * Stateless Rx error handler that only prints the stack trace.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal object ErrorLogConsumer2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
