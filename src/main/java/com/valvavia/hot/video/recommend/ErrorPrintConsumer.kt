/*
 * Error handler that prints a non-null throwable's stack trace and does nothing else.
 */
package com.valvavia.hot.video.recommend

import io.reactivex.functions.Consumer

object ErrorPrintConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
