/*
 * Stores a fetched period order list on the product detail fragment as a fresh copy.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.PeriodOrderListModel
import io.reactivex.functions.Consumer

internal class PeriodOrderConsumer(private val loader: PeriodOrderLoader) : Consumer<PeriodOrderListModel> {
    override fun accept(orderListModel: PeriodOrderListModel) {
        // A null itemList throws here, and RxJava passes that to the error consumer.
        loader.fragment.periodHistoryList = ArrayList(orderListModel.itemList!!)

    }
}
