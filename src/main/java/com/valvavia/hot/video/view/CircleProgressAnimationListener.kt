/*
 * Drives a CircleProgressCoinView from a ValueAnimator: each frame stores the animated value,
 * turns it into a sweep angle, redraws the view, and reports progress and completion to the view's
 * listener.
 */
package com.valvavia.hot.video.view

import android.animation.ValueAnimator

internal class CircleProgressAnimationListener(private val view: CircleProgressCoinView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.animValue = animation.animatedValue as Float
        // A maxProgress of 100 gives 360 degrees per unit of animValue, so an animValue of 0.5
        // gives an angle of 180.
        val perDegree = (view.maxProgress / 100 * 360).toFloat()
        view.progressAngle = (perDegree * view.animValue).toInt()
        view.invalidate()
        if (view.listener != null) {
            view.listener!!.updateProgress(view.animValue.toInt())
        }
        // Completion fires only when the angle, truncated to an Int, is exactly 360.
        if (view.listener != null && view.progressAngle == 360) {
            view.listener!!.onComplete()
        }
    }
}
