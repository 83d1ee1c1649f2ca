/*
 * Counts down the close button's seconds label on NewLandingActivity and calls jumpToNext when the
 * time runs out.
 */
package com.valvavia.hot.video.view.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.util.Log

class LandingTextCountdownTimer(private val activity: NewLandingActivity, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        activity.closeButton!!.text = "0s";
        // Calls jumpToNext unconditionally, unlike the animation timer which checks jumped.
        activity.jumpToNext();
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2999 ms left shows 2s.
        activity.closeButton!!.text = (millisUntilFinished / 1000).toString() + "s"
        Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
    }
}
