/*
 * Reacts to the circular progress ring. Completion shows and plays the view's animation, sets
 * loading, and calls the listener's onStart. A progress of 100 or more clears loading and sets
 * finished.
 */
package com.valvavia.hot.video.view

import android.view.View

class CoinLoadingProgressCallback(private val view: CoinLodingView) : CircleProgressCoinView.ProgressListener {
    override fun onComplete() {
        // Requires animationView to be non-null here; otherwise the non-null assertion throws.
        view.animationView!!.visibility = View.VISIBLE
        view.animationView!!.playAnimation()
        view.loading = true
        if (view.listener != null) {
            view.listener!!.onStart()
        }
    }

    override fun updateProgress(progress: Int) {
        // Only the last tick (100) marks the ring finished.
        if (progress >= 100) {
            view.loading = false
            view.finished = true
        }
    }

}
