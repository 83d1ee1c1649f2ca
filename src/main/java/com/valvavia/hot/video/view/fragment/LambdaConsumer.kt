package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer and discards its result.
 */
internal class LambdaConsumer(private val function: (Any?) -> Any?) : Consumer<Any> {
    override fun accept(p0: Any?) {
        function(p0)
    }
}
