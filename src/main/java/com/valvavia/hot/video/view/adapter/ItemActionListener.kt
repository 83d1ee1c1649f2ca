/*
 * Callbacks through which a host hears about page, category and tab changes and about load-more
 * and retry requests. VerticalListAdapter keeps one in its listener field.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View

import com.valvavia.hot.video.model.TabListIndexModel

interface ItemActionListener {
    fun onPageChanged()
    fun onCategoryChanged(category: TabListIndexModel.Category, pos: Int)
    fun onCategoryClick(view: View , category: TabListIndexModel.Category)

    fun onTabSelected(position: Int)
    fun onLoadMore()
    fun onRetry()
}
