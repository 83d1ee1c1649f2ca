/*
 * Forwards a tap on a download's cover to the host's onItemSelected, passing the item captured
 * when the row was bound.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.DownloadBean

internal class ProgressItemClickListener(private val adapter: ProgressAdapter, private val item: DownloadBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = ProgressAdapter.getListener(adapter)
        listener?.onItemSelected(item)
    }
}
