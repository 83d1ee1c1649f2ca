/*
 * Consumer that accepts a CountBean result and does nothing with it.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

object NoOpCountConsumer : Consumer<CountBean> {
    override fun accept(countBean: CountBean) {
        // no-op
    }
}
