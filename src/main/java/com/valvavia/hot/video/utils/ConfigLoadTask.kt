/*
 * A Runnable that calls loadConfig on the AdConfigManager it was given.
 */
package com.valvavia.hot.video.utils

class ConfigLoadTask(val owner: AdConfigManager) : Runnable {
    override fun run() {
        owner.loadConfig()
    }
}
