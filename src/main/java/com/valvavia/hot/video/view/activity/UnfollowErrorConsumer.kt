/*
 * An error consumer for the unfollow call. It logs "Failed" and ignores the Throwable.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object UnfollowErrorConsumer : Consumer<Throwable> {
    public override fun accept(throwable: Throwable) {
        ToastUtils.Logger.log("Failed")
    }
}
