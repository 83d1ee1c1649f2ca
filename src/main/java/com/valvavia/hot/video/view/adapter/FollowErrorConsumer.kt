/*
 * Rx error handler for a follow request that shows a generic failure toast and ignores the
 * throwable's details.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.showMessage("Failed")
    }
}
