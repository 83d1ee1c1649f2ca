/*
 * A single shared listener that posts a SHOW_LIKE RxBus event on any click and ignores the view.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.hwangjr.rxbus.RxBus

internal object ShowLikeClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        RxBus.get().post("SHOW_LIKE", "sdf")
    }
}
