/*
 * Shows a count response's msg as a user message and writes it to the debug log under the
 * adapter's tag.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log

import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.utils.ToastUtils

import io.reactivex.functions.Consumer

internal object CountErrorConsumer : Consumer<CountBean> {
    override fun accept(bean: CountBean) {
        ToastUtils.showMessage(bean.msg)
        Log.d(VideoListAdapter2.getTag(), "accept: " + bean.msg!!)
    }
}
