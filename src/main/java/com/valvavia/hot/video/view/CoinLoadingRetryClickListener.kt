/*
 * Forwards a click to the coin loading view's listener as onFinish, and does nothing when no
 * listener is set.
 */
package com.valvavia.hot.video.view

import android.view.View

internal class CoinLoadingRetryClickListener(private val view: CoinLodingView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.listener != null) {
            view.listener!!.onFinish()
        }
    }
}
