package com.valvavia.hot.video.view

import android.animation.ValueAnimator

internal class CircleProgressAnimationListener(private val view: CircleProgressCoinView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The angle is recomputed from the stored value on every frame, so a late frame overwrites
        // an earlier one.
        setAnimValue(view, animation.animatedValue as Float)
        val perDegree = (getMaxProgress(view) / 100 * 360).toFloat()
        setProgressAngle(view, (perDegree * getAnimValue(view)).toInt())
        view.invalidate()
        if (getListener(view) != null) {
            getListener(view)!!.updateProgress(getAnimValue(view).toInt())
        }
        // Equality is required, so `onComplete` fires only on a frame where the angle comes out at
        // exactly 360.
        if (getListener(view) != null && getProgressAngle(view) == 360) {
            getListener(view)!!.onComplete()
        }
    }
}
