/*
 * Appends a page of period orders to HistoryOrderFragment. It then moves start forward by the page
 * size and clears hasLoadHistory, so the next page may load.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.PeriodOrderListModel
import io.reactivex.functions.Consumer

internal class HistoryPeriodConsumer<T>(private val fragment: HistoryOrderFragment) :
    Consumer<PeriodOrderListModel> {
    override fun accept(model: PeriodOrderListModel?) {
        fragment.updateUI(ArrayList(model!!.itemList))
        fragment.start += model.itemList.size
        fragment.hasLoadHistory = false
    }
}
