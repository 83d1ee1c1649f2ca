/*
 * RxJava error consumer, exposed through a shared instance, that drops each throwable without any
 * action.
 */
package com.valvavia.hot.video.utils

import io.reactivex.functions.Consumer

internal class ThrowableIgnoreConsumer<T> : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {}

    companion object {
        val instance: ThrowableIgnoreConsumer<*> = ThrowableIgnoreConsumer<Any>()
    }
}
