/*
 * Shows loaded products in ProductListFragment, or its empty view when the server returns no items
 * and nothing was shown before.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.ProductListModel
import io.reactivex.functions.Consumer

internal class ProductListDataConsumer(private val fragment: ProductListFragment) : Consumer<ProductListModel> {
    override fun accept(model: ProductListModel?) {
        val itemSize = model!!.itemList?.size ?: 0
        if (itemSize > 0) {
            fragment.updateUi(model.itemList)
            fragment.showData()
        } else if (model.itemList?.size == 0 && fragment.data.size == 0) {
            fragment.showEmpty()
        }
    }
}
