/*
 * Error consumer that swallows every throwable, null included, without logging it.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

object SilentErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // no-op
    }
}
