/*
 * Singleton RxJava error Consumer that shows the throwable's localized message as a toast.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object ToastErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.showToast(throwable.localizedMessage)
    }
}
