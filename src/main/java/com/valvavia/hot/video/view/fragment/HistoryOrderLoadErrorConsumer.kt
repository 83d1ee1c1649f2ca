/*
 * History-load error consumer that prints the trace and resets hasLoadHistory, so paging can try
 * again.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal class HistoryOrderLoadErrorConsumer<T>(private val fragment: HistoryOrderFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        fragment.hasLoadHistory = false
    }
}
