/*
 * Adds a page of orders to HistoryOrderFragment and moves start forward by the page's item count,
 * for example from 0 to 20. It then clears hasLoadHistory so the next page can load.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.MyOrderListModel
import io.reactivex.functions.Consumer

internal class HistoryOrderConsumer<T>(private val fragment: HistoryOrderFragment) : Consumer<MyOrderListModel> {
    override fun accept(model: MyOrderListModel?) {
        fragment.updateUI(ArrayList(model!!.itemList))
        fragment.start += model.itemList.size
        fragment.hasLoadHistory = false
    }
}
