/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal class LambdaConsumer<T>(private val function: (T) -> Any?) : Consumer<T> {
    override fun accept(p0: T) {
        function(p0)
    }
}
