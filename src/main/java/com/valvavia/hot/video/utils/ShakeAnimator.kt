/*
 * Plays a one-shot shake on a view. Scale goes from 1 to scaleStart at a quarter of the run, holds
 * scaleEnd from half to three quarters, then returns to 1. Meanwhile rotation alternates between
 * -rotation and +rotation at every tenth of the run and ends at 0.
 */
package com.valvavia.hot.video.utils

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object ShakeAnimator {

    fun playShakeAnimation(view: View?, scaleStart: Float, scaleEnd: Float, rotation: Float, duration: Long) {
        // A null view is ignored.
        view ?: return
        val scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scaleStart),
            Keyframe.ofFloat(0.5f, scaleEnd),
            Keyframe.ofFloat(0.75f, scaleEnd),
            Keyframe.ofFloat(1f, 1f))

        val scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scaleStart),
            Keyframe.ofFloat(0.5f, scaleEnd),
            Keyframe.ofFloat(0.75f, scaleEnd),
            Keyframe.ofFloat(1f, 1f))

        val neg = -rotation
        val rotationHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, neg),
            Keyframe.ofFloat(0.2f, rotation),
            Keyframe.ofFloat(0.3f, neg),
            Keyframe.ofFloat(0.4f, rotation),
            Keyframe.ofFloat(0.5f, neg),
            Keyframe.ofFloat(0.6f, rotation),
            Keyframe.ofFloat(0.7f, neg),
            Keyframe.ofFloat(0.8f, rotation),
            Keyframe.ofFloat(0.9f, neg),
            Keyframe.ofFloat(1f, 0f))

        // All three holders share one animator, so scale and wobble run over the same duration;
        // with duration 1000 ms the rotation flips every 100 ms.
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotationHolder)
        animator.duration = duration
        animator.start()
    }
}
