/*
 * Wraps a Kotlin function as an RxJava Consumer, and the value the function returns is discarded.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal class KotlinFunctionConsumerAlt(private val function: (Any) -> Any) : Consumer<Any> {
    override fun accept(`object`: Any) {
        function(`object`)
    }
}
