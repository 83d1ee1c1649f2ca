package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.InsUserModel

/**
 * Runnable that adds the given scraped video to the search screen when it is posted.
 */
internal class SearchUserTask(private val activity: SearchActivity, private val user: InsUserModel.UsersBean.UserBean) : Runnable {
    override fun run() {
        activity.addPornhubVideo(user)
    }
}
