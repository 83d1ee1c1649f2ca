/*
 * Puts one user result at the top of the search list and, if the adapter exists yet, reports a
 * single insert at position 0.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.InsUserModel

internal class AddVideoDelayTask(private val owner: SearchActivity, private val bean: InsUserModel.UsersBean) : Runnable {
    override fun run() {
        owner.items.add(0, bean)
        val adapter = owner.resultAdapter
        adapter?.notifyItemRangeInserted(0, 1)
    }
}
