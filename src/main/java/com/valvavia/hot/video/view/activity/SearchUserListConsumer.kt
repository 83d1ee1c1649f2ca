/*
 * RxJava Consumer for the user search result: dismissDialog runs before setupList, so the rows are
 * built after the loading dialog has gone.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.InsUserModel
import io.reactivex.functions.Consumer

/**
 * The users found for a search key: the loading dialog closes and the result rows are rebuilt
 * from them.
 */
internal class SearchUserListConsumer(private val activity: SearchActivity) : Consumer<InsUserModel> {
    override fun accept(insUserModel: InsUserModel) {
        activity.dismissDialog()
        activity.setupList(insUserModel.users)
    }
}
