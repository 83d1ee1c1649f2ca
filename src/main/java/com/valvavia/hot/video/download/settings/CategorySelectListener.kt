/*
 * Passes the category picked in the list on to the fragment, which keeps it in currentCategory.
 */
package com.valvavia.hot.video.download.settings

import com.valvavia.hot.video.model.TabListIndexModel

class CategorySelectListener(private val fragment: DownloadSettingFragment): CategorySelectListener2{
    override fun onCategorySelected(category: TabListIndexModel.Category?) {
        fragment.currentCategory = category
    }
}
