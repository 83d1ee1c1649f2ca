package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.LoadModel

/**
 * The loadModel passed in is stored but not used by run().
 */
internal class AdLoadTask(private val owner: ConfigHolder<*>, private val loadModel: LoadModel) : Runnable {
    override fun run() {
        // Writes the tab list the config just delivered to the file loadCachedTabs reads next start.
        owner.presenter.saveTabs()
    }
}
