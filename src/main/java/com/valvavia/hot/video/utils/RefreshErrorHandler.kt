/*
 * Shared RxJava error consumer that discards every throwable it receives, with no logging.
 */
package com.valvavia.hot.video.utils

import io.reactivex.functions.Consumer

internal class RefreshErrorHandler<T> : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {}

    companion object {
        val instance: RefreshErrorHandler<*> = RefreshErrorHandler<Any>()
    }
}
