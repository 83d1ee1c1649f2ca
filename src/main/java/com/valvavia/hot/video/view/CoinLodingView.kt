/*
 * Wraps the coin progress ring and a Lottie animation inflated from coin_view and tracks the
 * loading state around them. Tapping the coin toggles between starting the coin's timed ring and
 * pausing it, and reports onStart or onPause. The coin's completion sets finished and reports
 * onFinish. advanceProgress steps a manual progress value toward 100 and plays the Lottie
 * animation on reaching exactly 100. Tapping that animation hides it, resets progress to 0 and
 * reports onStart again.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.valvavia.video.download.R

class CoinLodingView : FrameLayout {

    private var playingId = 0
    internal var loading = false
    internal var finished = false
    val isLoading: Boolean
        get() = loading
    val playing: Int
        get() = playingId
    private var coinView: CircleProgressCoinView? = null
    internal var animationView: LottieAnimationView? = null
    internal var listener: LoadingListener? = null
    private var progress: Int = 0
    /**
     * Amount added by each advanceProgress call.
     */
    private var step = 10

    interface LoadingListener {

        fun onStart()

        fun onPause()

        fun onFinish()
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    fun setListener(listener: LoadingListener) {
        this.listener = listener
    }

    fun setPlayingId(playingId: Int) {
        this.playingId = playingId
    }

    private fun initView(ctx: Context?) {
        var view = LayoutInflater.from(ctx).inflate(R.layout.coin_view, this, true)
        animationView = view.findViewById(R.id.animation)
        // Cancels and hides the animation first, then reset zeroes the ring and clears finished
        // before the listener hears onStart.
        animationView!!.setOnClickListener {
            animationView!!.cancelAnimation()
            animationView!!.visibility = View.GONE
            reset()
            if (listener != null) {
                listener!!.onStart()
            }
        }
        coinView = view.findViewById(R.id.coin_)
        coinView!!.setListener(object : CircleProgressCoinView.ProgressListener {
            override fun onComplete() {
                loading = false
                finished = true

                if (listener != null) {
                    listener!!.onFinish()
                }
            }

            override fun updateProgress(current: Int) {

            }

        })
        coinView!!.setOnClickListener {
            // While loading, a tap pauses the coin's animator rather than cancelling it, so
            // resumeCoin can continue from the same point.
            if (isLoading) {
                loading = false
                pauseCoin()

                if (listener != null) {
                    listener!!.onPause()
                }
                return@setOnClickListener
            }
            // startLoading clears loading, so the flag has to be set to true after it returns.
            startLoading()
            loading = true

            if (listener != null) {
                listener!!.onStart()
            }
        }
    }

    fun reset() {
        setProgress(0)
    }

    /**
     * Clears loading on every call. Only a value of 0 also clears finished and hides and stops the
     * Lottie animation.
     */
    fun setProgress(mProgress: Int) {
        progress = mProgress

        coinView!!.setProgress(progress)
        loading = false
        if (progress == 0) {
            finished = false
            animationView!!.visibility = View.GONE
            animationView!!.cancelAnimation()
        }
    }

    fun pauseCoin() {
        if (coinView != null) {
            coinView!!.pauseAnimation()
        }
    }

    fun setStep(step: Int) {
        this.step = step
    }

    fun startLoading() {
        loading = false

        animationView!!.cancelAnimation()
        animationView!!.visibility = View.GONE

        coinView!!.startAnimation()
    }

    fun advanceProgress() {
        // Once exactly 100, further calls change nothing.
        if (progress == 100) {
            return
        }

        progress += step

        // Overshooting is not clamped. With step 30, going from 90 gives 120: the ring is not
        // redrawn, the animation does not play, and the stored value stays at 120.
        if (progress <= 100) {
            coinView!!.setProgress(progress)
        } else {
            return
        }

        if (progress == 100) {
            animationView!!.visibility = VISIBLE
            animationView!!.playAnimation()
        }
    }

    fun resumeCoin() {
        coinView!!.resumeAnimation()
    }

    fun isFinished(): Boolean {
        return finished
    }
}
