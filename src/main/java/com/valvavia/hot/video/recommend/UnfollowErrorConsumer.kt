/*
 * Shows a generic failure toast when cancelling a follow errors, ignoring the throwable.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

object UnfollowErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        ToastUtils.Logger.showToast("Failed")
    }
}
