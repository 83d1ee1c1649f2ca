/*
 * Singleton RxJava Consumer that logs the msg of a CountBean at debug level under
 * VideoListAdapter2's tag.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.CountBean
import io.reactivex.functions.Consumer

internal object ReportLogConsumer : Consumer<CountBean> {
    override fun accept(failedBean: CountBean) {
        // The !! throws when msg is null.
        Log.d(VideoListAdapter2.TAG, "accept: " + failedBean.msg!!)
    }
}
