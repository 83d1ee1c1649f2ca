/*
 * Callback that CategoryAdapter uses to report the category a user tapped.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.model.TabListIndexModel

interface CategorySelectListener2 {
    fun onCategorySelected(category: TabListIndexModel.Category?)
}
