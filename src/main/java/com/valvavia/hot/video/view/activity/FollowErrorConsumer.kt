/*
 * An error consumer that logs "Failed" via ToastUtils.Logger and drops the Throwable's details.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.Logger.log("Failed")
    }
}
