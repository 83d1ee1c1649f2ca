/*
 * An RxJava error consumer that logs "Failed" through ToastUtils.Logger and ignores the
 * Throwable's details.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object CountErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.Logger.log("Failed")
    }
}
