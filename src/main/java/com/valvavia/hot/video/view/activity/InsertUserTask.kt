package com.valvavia.hot.video.view.activity

import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.InsUserModel

/**
 * Posted as a Runnable so the insert runs later, after the list has been filled.
 */
internal class InsertUserTask(private val activity: SearchActivity, private val user: InsUserModel.UsersBean) : Runnable {
    override fun run() {
        // Index 3 needs at least three rows, or add throws.
        activity.items.add(3, user)
        activity.resultAdapter?.notifyItemRangeInserted(3, 1)
    }
}
