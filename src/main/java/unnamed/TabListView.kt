/*
 * Extends BaseContract with refreshing, selecting a category by both its index and its Category
 * model, and opening a start dialog.
 */
package unnamed

import com.valvavia.hot.video.BaseContract
import com.valvavia.hot.video.model.TabListIndexModel

interface TabListView : BaseContract {
    fun refresh()
    fun selectCategory(index: Int, category: TabListIndexModel.Category)
    /**
     * DownloadAdView declares a method with this same signature.
     */
    fun showStartDialog()
}
