/*
 * Shows a throwable's localized message to the user and does nothing else with the error.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.utils.ToastUtils

import io.reactivex.functions.Consumer

internal object ThrowableConsumer: Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.showMessage(throwable.localizedMessage)
    }
}
