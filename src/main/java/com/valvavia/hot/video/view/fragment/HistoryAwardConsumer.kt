/*
 * Appends a page of award history to the fragment reached through the HistoryLoadTask. It also
 * moves start forward by the item count and clears the loading flag.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.ProductHistoryAwardModel
import io.reactivex.functions.Consumer

internal class HistoryAwardConsumer(private val holder: HistoryLoadTask) : Consumer<ProductHistoryAwardModel> {
    override fun accept(model: ProductHistoryAwardModel?) {
        holder.fragment.updateUI(ArrayList(model!!.itemList))
        holder.fragment.start += model.itemList.size
        holder.fragment.hasLoadHistory = false
    }
}
