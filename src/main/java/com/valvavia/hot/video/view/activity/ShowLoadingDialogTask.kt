/*
 * Runnable that creates the player's loading dialog through AdUiHelper on first use, then reuses
 * it and shows it on every run.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.AdUiHelper

class ShowLoadingDialogTask(private val player: PlayerActivity) : Runnable {

    override fun run() {
        if (player.getDialog() == null) {
            player.setDialog(AdUiHelper.instance.showLoadingDialog(player, "Loading", true))
        }
        player.getDialog()?.show()
    }
}
