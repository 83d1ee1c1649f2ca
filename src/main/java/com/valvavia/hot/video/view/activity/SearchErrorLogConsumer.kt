/*
 * Logs a failed author lookup under the okhttp tag and dismisses the search activity's dialog.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import io.reactivex.functions.Consumer

internal class SearchErrorLogConsumer(private val holder: SearchAvatarClickListener) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("okhttp", "onClick: ", throwable)
        holder.owner.activity.dismissDialog()
    }
}
