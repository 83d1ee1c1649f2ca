/*
 * Handles the storage permission result: a grant starts the download of the player's current
 * video, and a denial shows a message.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal class PermissionResultConsumer(private val owner: DownloadPermissionClickListener) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            owner.activity.downloadVideo(owner.activity.userBean!!)
        } else {
            ToastUtils.log("We need storage permission～")
        }
    }
}
