package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

/**
 * Accepts the count reply and does nothing with it.
 */
internal object CountBeanIgnoreConsumer : Consumer<CountBean> {
    override fun accept(countBean: CountBean) {
        // The count result is not used.
    }
}
