/*
 * Draws each packet's bitmap rotated about its own centre and placed at its x and y. It keeps an
 * endless one-second ValueAnimator running only while the view is attached and shown. Attach,
 * detach and visibility changes all go through updateAnimation, which creates the animator once
 * and otherwise cancels it and drops it. lastTime is reset only when a new animator starts.
 */
package com.valvavia.hot.video.view.redpacket

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 红包雨视图 - draws the falling packets of redPacketList; while the view is shown, an endless
 * animator runs RedPacketAnimationUpdater, which moves them on every frame.
 */
class RedPacketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    // Time of the last frame, in ms; the updater moves each packet by the time since then.
    var lastTime = 0L
    /**
     * Drawn in list order every frame, so later packets paint over earlier ones.
     */
    val redPacketList = ArrayList<RedPacket>()
    /**
     * Null means no animation is running; updateAnimation uses that as its test for starting one.
     */
    private var animator: ValueAnimator? = null
    /**
     * One Matrix is shared by every packet; setRotate resets it each time, so no earlier transform
     * carries over.
     */
    private val packetMatrix = Matrix()
    /**
     * Bitmap filtering smooths the edges of rotated bitmaps.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            // Visibility callbacks can repeat, and this check keeps a second animator from
            // stacking on the first.
            if (animator == null) {
                lastTime = System.currentTimeMillis()
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1000
                    // With infinite repeats the animation never ends by itself, so the listener
                    // fires every frame until cancel.
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(RedPacketAnimationUpdater(this@RedPacketView))
                    start()
                }
            }
        } else {
            animator?.cancel()
            animator = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 每个红包绕自己的中心旋转后画在 (x, y)
        for (packet in redPacketList) {
            // Rotation comes first, then the translation. A 100x60 packet turns about (50, 30)
            // inside the bitmap and is then moved to (x, y) as a whole.
            packetMatrix.setRotate(packet.rotation, packet.width / 2f, packet.height / 2f)
            packetMatrix.postTranslate(packet.x, packet.y)
            canvas.drawBitmap(packet.bitmap, packetMatrix, paint)
        }
    }
}
