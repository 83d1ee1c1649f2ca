/*
 * Prints the stack trace of any Throwable it receives and takes no other action.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal object ThrowableStackTraceConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
