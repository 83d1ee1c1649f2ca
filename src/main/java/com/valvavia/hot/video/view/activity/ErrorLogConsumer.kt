/*
 * Rx error handler that shows a fixed "Failed" toast; the throwable itself is ignored.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.Logger.toast("Failed")
    }
}
