/*
 * Does the same insertion as the first-position task, but at index 3. SearchResponseConsumer
 * schedules it only when the list has more than 4 items and ytbRetryCount is 1.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.utils.PlayerLauncher

class InsertThirdPornhubTask(
    private val videoUrl: String,
    private val owner: SearchResponseConsumer,
    private val pageHtml: String
) : Runnable {

    override fun run() {
        owner.searchActivity.items.add(3, owner.usersBean)
        owner.searchActivity.extraData.add(owner.usersBean)
        Log.d("search_", "add  pornhub data")
        PlayerLauncher.getInstance().launch(owner.searchActivity, videoUrl, null)
        owner.searchActivity.resultAdapter?.notifyItemRangeInserted(3, 1)
        // Raising the count to 2 stops further insertions and further chained loads.
        owner.searchActivity.ytbRetryCount++
    }
}
