package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

/**
 * On any error, the player still moves on to its background step.
 */
class PlayerErrorConsumer(private val player: PlayerActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        player.invokeBackgroundTask()
    }
}
