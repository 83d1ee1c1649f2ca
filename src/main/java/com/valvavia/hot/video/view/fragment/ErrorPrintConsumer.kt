/*
 * RxJava error consumer that prints each throwable's stack trace.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal object ErrorPrintConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
    }
}
