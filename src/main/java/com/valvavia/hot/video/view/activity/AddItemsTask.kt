/*
 * Appends a batch of items to the author page's list and tells its adapter exactly which new range
 * to redraw.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.ListDataBean

internal class AddItemsTask(private val acc: AuthorDetailActivity, private val itemList: ArrayList<ListDataBean.ItemListBean>) : Runnable {
    override fun run() {
        // The size before appending is where the new range starts. For example, 10 old items plus
        // 5 new ones notify positions 10 to 14.
        val currentSize = acc.itemList.size
        acc.itemList.addAll(itemList)
        acc.adapter!!.notifyItemRangeInserted(currentSize, itemList.size)
    }
}
