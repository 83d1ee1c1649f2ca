/*
 * Forwards any click on the view to the adapter's recordBlockClick, with the item fixed when the
 * listener was built.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import com.valvavia.hot.video.model.ListDataBean

class ItemSecondaryClickListener(
    private val adapter: VideoListAdapter2,
    private val item: ListDataBean.ItemListBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.recordBlockClick(item)
    }
}
