/*
 * When the ForYouFragment's animation ends, it is rewound to progress 0, cancelled, hidden with
 * GONE, and an RxBus event is posted, so the next run starts from the first frame. Cancel, repeat
 * and start callbacks are ignored.
 */
package com.valvavia.hot.video.view.fragment

import android.animation.Animator
import android.view.View
import com.hwangjr.rxbus.RxBus

class LottieAnimatorListener(private val fragment: ForYouFragment) : Animator.AnimatorListener {

    override fun onAnimationEnd(animatin: Animator) {
        fragment.animation!!.apply {
            progress = 0f
        }
        fragment.animation!!.cancelAnimation()
        fragment.animation!!.visibility = View.GONE
        RxBus.get().post("wwrts", "2")
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
