/*
 * Error consumer that shows a generic "Failed" toast for any Throwable. Nothing is logged, and the
 * error's details are dropped.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.instance.showToast("Failed")
    }
}
