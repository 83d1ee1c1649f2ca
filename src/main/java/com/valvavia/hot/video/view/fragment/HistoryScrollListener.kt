/*
 * Loads more history when the list is scrolled to its last item. It picks the general history or
 * the product history by awardType, and the hasLoadHistory flag guards the load.
 */
package com.valvavia.hot.video.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.R

class HistoryScrollListener(private val fragment: HistoryOrderFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val recyclerView = fragment.view!!.findViewById<RecyclerView>(R.id.list)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            var lastItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // With 10 items, a last visible position of 9 gives 9 + 1 >= 10, which triggers the
            // load.
            if (lastItem + 1 >= fragment.data.size) {
                if (!fragment.hasLoadHistory) {
                    if (fragment.awardType == 2) {
                        // 历史记录界面
                        fragment.loadHistoryData()
                    } else {
                        fragment.loadProductHistoryData(fragment.productId)
                    }
                    // The flag is set once the load starts, and this listener never clears it, so
                    // later scrolls request nothing.
                    fragment.hasLoadHistory = true
                }
            }
        }
    }
}
