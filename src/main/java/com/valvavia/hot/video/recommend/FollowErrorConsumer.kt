/*
 * Shows a generic failure toast when the follow request errors, without looking at the throwable.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        ToastUtils.Logger.showToast("Failed")
    }
}
