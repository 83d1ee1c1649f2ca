/*
 * Success handler for the follow-count request; it ignores the result.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

object CountConsumer : Consumer<CountBean> {
    override fun accept(t: CountBean?) {
    }
}
