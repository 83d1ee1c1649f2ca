/*
 * Callback for a download-item load: onLoaded receives the items, and onEmpty signals that there
 * are none.
 */
package com.valvavia.hot.video.injection

import com.valvavia.hot.video.model.DownloadBean
import java.util.ArrayList

interface ItemsContract {

    interface Callback {

        fun onLoaded(items: ArrayList<DownloadBean>)

        fun onEmpty()
    }
}
