/*
 * A null or empty item list leaves the screen unchanged; otherwise the hot list is made visible
 * and receives a copy of the items.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.HotModel
import io.reactivex.functions.Consumer
import java.util.ArrayList

internal class SearchResultConsumer(private val activity: SearchActivity) :
    Consumer<HotModel> {
    override fun accept(hotModel: HotModel) {
        val list = hotModel.itemList
        if (list != null) {
            if (list.size > 0) {
                activity.hotList!!.visibility = View.VISIBLE
                activity.showHotList(ArrayList(list))
            }
        }
    }
}
