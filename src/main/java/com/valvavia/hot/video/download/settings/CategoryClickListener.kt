/*
 * Click handler for one category row. It highlights the tapped row directly and moves the
 * selection in the adapter. It then reports the category and rebinds only the previously selected
 * row, so that row loses its highlight.
 */
package com.valvavia.hot.video.download.settings

import android.graphics.Color
import android.view.View
import com.valvavia.video.download.R

internal class CategoryClickListener(
    private val adapter: CategoryAdapter,
    private val position: Int,
    private val holder: CategoryAdapter.CategoryViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tapping the row that is already selected does nothing, so the listener is not told
        // twice.
        if (adapter.selectedPosition == position) {
            return
        }
        holder.titleView.setBackgroundResource(R.drawable.yellow_corner_2)
        holder.titleView.setTextColor(Color.BLACK)
        adapter.previousPosition = adapter.selectedPosition
        adapter.selectedPosition = position
        if (adapter.listener != null) {
            adapter.listener.onCategorySelected(adapter.items[position])
        }
        if (adapter.previousPosition != -1) {
            adapter.notifyItemChanged(adapter.previousPosition)
        }
    }
}
