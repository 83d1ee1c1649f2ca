package com.valvavia.hot.video.view

import android.view.View

class CoinLoadingProgressCallback(private val view: CoinLodingView) : CircleProgressCoinView.ProgressListener {
    override fun onComplete() {
        // Requires the animation view to be set. It is made visible before it is started.
        getAnimationView(view)!!.visibility = View.VISIBLE
        getAnimationView(view)!!.d()
        setLoading(view, true)
        // Loading is marked before `onStart`, so the listener already sees the loading state.
        if (getListener(view) != null) {
            getListener(view)!!.onStart()
        }
    }

    override fun updateProgress(progress: Int) {
        setLoading(view, false)
        setFinished(view, true)
    }

}
