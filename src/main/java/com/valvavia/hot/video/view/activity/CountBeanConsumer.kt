/*
 * Supplies an RxJava Consumer that takes each CountBean and discards it.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

internal object CountBeanConsumer : Consumer<CountBean> {
    // The result is ignored
    override fun accept(countBean: CountBean) {
    }
}
