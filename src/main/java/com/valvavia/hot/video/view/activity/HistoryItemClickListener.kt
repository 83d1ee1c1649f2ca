/*
 * Runs a search on the owning activity, using the HotAdapter entry at the position captured when
 * the listener was created.
 */
package com.valvavia.hot.video.view.activity

import android.view.View

internal class HistoryItemClickListener(private val adapter: SearchActivity.HotAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        this.adapter.activity.search(this.adapter.list[this.position])
    }
}
