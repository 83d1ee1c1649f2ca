/*
 * Timer for the landing ad screen whose ticks do nothing. When it finishes, it closes the screen
 * through closeAndReport unless an exit was already requested.
 */
package com.valvavia.hot.video.view.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer

class LandingCountDownTimer internal constructor(private val landingAdActivity: LandingAdActivity, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (!landingAdActivity.exitRequested) {
            landingAdActivity.closeAndReport()
        }
    }
}
