/*
 * Receives the storage permission result: a grant opens the presenter's start dialog, and a denial
 * shows a toast while the dialog stays closed.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.utils.ToastUtils
import io.reactivex.functions.Consumer

internal class StoragePermissionConsumer<T>(private val clickListener: StorageClickListener) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean?) {
        if (aBoolean!!) {
            clickListener.fragment.presenter.showStartDialog()
        } else {
            ToastUtils.Logger.showToast("We need storage permission～")
        }
    }
}
