/*
 * Per-frame listener that moves each packet by its speed times the seconds since the view's last
 * timestamp and sends packets past the bottom back above the top with a fresh bonus roll, then
 * redraws.
 */
package com.valvavia.hot.video.view.redpacket

import android.animation.ValueAnimator

/**
 * 红包动画更新器 - 处理每一帧的动画更新
 */
internal class RedPacketAnimationUpdater(private val view: RedPacketView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val now = System.currentTimeMillis()
        // Milliseconds become seconds, e.g. 16 ms gives 0.016.
        val elapsedTime = (now - view.lastTime) / 1000.0f
        view.lastTime = now

        // 更新所有红包位置和旋转
        for (i in view.redPacketList.indices) {
            val packet = view.redPacketList[i]
            packet.y += packet.fallSpeed * elapsedTime
            if (packet.y > view.height) {
                packet.y = (-packet.height).toFloat()
                packet.opened = packet.rollBonus()
            }
            packet.rotation += packet.rotationSpeed * elapsedTime
        }

        view.invalidate()
    }
}
