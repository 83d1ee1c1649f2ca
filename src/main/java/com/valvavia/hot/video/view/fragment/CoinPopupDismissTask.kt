/*
 * Runnable that dismisses the ForYouFragment's coin popup; coinPopu must be set when it runs.
 */
package com.valvavia.hot.video.view.fragment

internal class CoinPopupDismissTask(private val fragment: ForYouFragment) : Runnable {

    override fun run() {
        fragment.coinPopu!!.dismiss()
    }

}
