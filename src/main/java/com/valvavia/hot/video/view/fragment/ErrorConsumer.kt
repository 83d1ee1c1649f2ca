/*
 * Adapts a Kotlin Throwable handler to an RxJava Consumer, passing each error straight to it.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

class ErrorConsumer(private val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(`object`: Throwable) {
        function(`object`)
    }
}
