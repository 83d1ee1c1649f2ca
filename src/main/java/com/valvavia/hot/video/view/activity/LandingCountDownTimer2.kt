/*
 * Countdown that shows the whole seconds left on a LandingAdActivity's close button. When it
 * finishes, it closes the page through closeAndReport unless an exit was already requested.
 */
package com.valvavia.hot.video.view.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.util.Log

class LandingCountDownTimer2(
    private val activity: LandingAdActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder, so 3999 ms shows "3s" and 999 ms shows "0s".
        activity.closeButton!!.setText((millisUntilFinished / 1000).toString() + "s")
        Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
    }

    override fun onFinish() {
        // The close button may have closed the page already: it reports once.
        if (activity.exitRequested) return
        activity.closeButton!!.text = "0s"
        activity.closeAndReport()
    }
}
