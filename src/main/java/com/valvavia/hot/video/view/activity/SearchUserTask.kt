package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.InsUserModel

/**
 * Runnable that opens the given user on the search screen when it is posted.
 */
internal class SearchUserTask(private val activity: SearchActivity, private val user: InsUserModel.UsersBean.UserBean) : Runnable {
    override fun run() {
        activity.openUser(user)
    }
}
