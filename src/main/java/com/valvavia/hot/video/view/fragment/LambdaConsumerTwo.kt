/*
 * Adapts a Kotlin function taking a Throwable to an RxJava error Consumer and ignores its return
 * value.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal class LambdaConsumerTwo(private val function: (Throwable) -> Any?) : Consumer<Throwable> {
    override fun accept(p0: Throwable) {
        function(p0)
    }
}
