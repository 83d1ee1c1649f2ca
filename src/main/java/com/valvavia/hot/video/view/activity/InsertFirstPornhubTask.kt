/*
 * Runnable that puts the consumer's usersBean at the top of the search results, also appends it to
 * extraData, and launches the player with the parsed video URL.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.utils.PlayerLauncher

class InsertFirstPornhubTask(
    private val videoUrl: String,
    private val owner: SearchResponseConsumer,
    private val pageHtml: String
) : Runnable {

    override fun run() {
        owner.searchActivity.items.add(0, owner.usersBean)
        owner.searchActivity.extraData.add(owner.usersBean)
        Log.d("search_", "add  pornhub data")
        PlayerLauncher.getInstance().launch(owner.searchActivity, videoUrl, null)
        // The adapter is told about one row at position 0 only after items.add, so its positions
        // match the list.
        owner.searchActivity.resultAdapter?.notifyItemRangeInserted(0, 1)
        // Advancing `ytbRetryCount` keeps a later response from inserting at position 0 again.
        owner.searchActivity.ytbRetryCount++
    }
}
