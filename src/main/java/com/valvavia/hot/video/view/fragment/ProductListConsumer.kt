/*
 * Passes a loaded order list to ProductListFragment.updateUI as a new ArrayList built from its
 * items.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.MyOrderListModel
import io.reactivex.functions.Consumer

internal class ProductListConsumer(private val fragment: ProductListFragment) : Consumer<MyOrderListModel> {
    override fun accept(model: MyOrderListModel?) {
        fragment.updateUI(ArrayList(model!!.itemList))
    }
}
