/*
 * Watches the for-you popup animation and, when it ends, uses DelayUtils to hide the popup after a
 * delay of 200.
 */
package com.valvavia.hot.video.view.fragment

import android.animation.Animator
import com.valvavia.hot.video.utils.DelayUtils

class PopupAnimatorListener internal constructor(internal val fragment: ForYouFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {

        DelayUtils.runDelayed(HideAnimationPopuRunnable(this@PopupAnimatorListener), 200)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
