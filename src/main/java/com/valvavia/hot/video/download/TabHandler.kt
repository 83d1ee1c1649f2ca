/*
 * Dispatches tab-click messages on the looper of the thread that built the handler. A what of 2
 * does nothing, while 1 and any other code call jumpTab with arg1 as the tab index.
 */
package com.valvavia.hot.video.download

import android.os.Handler
import android.os.Message

class TabHandler internal constructor(private val fragment:DownloadTabFragment) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                fragment.jumpTab(msg.arg1)
            }

            2 -> {
                // a double tap does nothing
            }

            else -> {
                fragment.jumpTab(msg.arg1)
            }
        }
    }
}
