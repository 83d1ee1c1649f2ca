package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer. The function's return value is discarded.
 */
class ErrorConsumer(private val function: (Any) -> Any) : Consumer<Any> {
    override fun accept(`object`: Any) {
        function(`object`)
    }
}
