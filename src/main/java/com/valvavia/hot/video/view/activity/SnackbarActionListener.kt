/*
 * On the Snackbar action, posts an RxBus event and then finishes the search activity that started
 * the follow.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.hwangjr.rxbus.RxBus

internal class SnackbarActionListener(private val owner: SearchFollowResultConsumer) : View.OnClickListener {
    public override fun onClick(view: View) {
        RxBus.get().post("svww","sdf")
        this.owner.owner.owner.activity.finish()
    }
}
