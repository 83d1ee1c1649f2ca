package com.valvavia.hot.video.view.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer

/**
 * Stops the landing animation on finish; onTick does nothing.
 */
class LandingAnimationCountdownTimer(private val activity: NewLandingActivity, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        activity.animationView!!.cancelAnimation();
        activity.animationView!!.removeAllAnimatorListeners();
        activity.animationView!!.pauseAnimation();
        // jumped guards against calling jumpToNext a second time when another path already left
        // the screen.
        if (!activity.jumped) {
            activity.jumpToNext();
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {

    }
}
