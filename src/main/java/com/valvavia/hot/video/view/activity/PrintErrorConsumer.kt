/*
 * Error consumer that prints each throwable's stack trace and does nothing else.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

object PrintErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
