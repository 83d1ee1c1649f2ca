package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

/**
 * On any error, the player still hides its loading dialog.
 */
class PlayerErrorConsumer(private val player: PlayerActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        player.dismissLoading()
    }
}
