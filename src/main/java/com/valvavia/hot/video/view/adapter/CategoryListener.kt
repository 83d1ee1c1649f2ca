/*
 * Callback that receives the category a user tapped in CategoryAdapter.
 */
package com.valvavia.hot.video.view.adapter

import com.valvavia.hot.video.model.TabListIndexModel

interface CategoryListener {
    fun onCategoryClick(category: TabListIndexModel.Category?)
}
