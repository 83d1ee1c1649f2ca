/*
 * A Consumer that discards any CountBean it receives, so the shared instance can serve as a no-op
 * success handler.
 */
package com.valvavia.hot.video.view

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

internal class EmptyCountConsumer<T> : Consumer<CountBean?> {
    override fun accept(countBean: CountBean?) {
    }

    companion object {
        val instance: EmptyCountConsumer<Any> = EmptyCountConsumer()
    }
}
