/*
 * Posts a fixed event on the shared RxBus; it serves as the snackbar action after a follow.
 */
package com.valvavia.hot.video.recommend

import android.view.View
import com.hwangjr.rxbus.RxBus

object RxBusPostClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RxBus.get().post("svww", "sdf")
    }
}
