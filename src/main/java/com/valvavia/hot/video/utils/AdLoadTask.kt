package com.valvavia.hot.video.utils

import com.valvavia.hot.video.model.LoadModel

/**
 * The loadModel passed in is stored but not used by run().
 */
class AdLoadTask(private val owner: ConfigHolder, private val loadModel: LoadModel) : Runnable {
    override fun run() {
        AdConfigManager.loadAd(owner.getConfig())
    }
}
