/*
 * An error consumer that only prints the Throwable's stack trace.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal object StackTraceConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
