/*
 * Prints the load error and clears hasLoadHistory so the fragment can request history again.
 */
package com.valvavia.hot.video.view.fragment

import io.reactivex.functions.Consumer

internal class HistoryOrderErrorConsumer<T>(private val fragment: HistoryOrderFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        fragment.hasLoadHistory = false
    }
}
