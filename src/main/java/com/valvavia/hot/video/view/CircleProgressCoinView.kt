/*
 * Draws a circular progress ring around a coin picture and runs a 30-second timer that fills that
 * ring. The sweep angle progressAngle comes from one of two sources. setProgress sets it directly
 * from a percentage. Otherwise a ValueAnimator running from 0 to 1 sets it on each frame. On each
 * frame the animator also reports a 0–100 value to the ProgressListener. When it reaches 1 it
 * calls onComplete. onDraw rebuilds the ring and picture bounds from the current size on every
 * pass. onMeasure falls back to 500 px for any side measured as wrap-content.
 */
package com.valvavia.hot.video.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.valvavia.video.download.R

import me.jessyan.autosize.utils.AutoSizeUtils

import kotlin.math.min

class CircleProgressCoinView @JvmOverloads constructor(private val customContext: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(customContext, attributeSet, defStyle) {

    /**
     * Sweep in degrees, 0 to 360. onDraw reads it on each pass, and setProgress or the animator
     * writes it.
     */
    internal var progressAngle = 0 // 进度角度
    internal val maxProgress = 100f
    internal var listener: ProgressListener? = null
    /**
     * Subtracted from half the shorter side to give the ring radius, so the ring sits inside the
     * view by this margin.
     */
    private var padding = AutoSizeUtils.dp2px(customContext, 33f)
    private var strokeWidth = AutoSizeUtils.dp2px(customContext, 4f)
    private val inset = AutoSizeUtils.dp2px(customContext, 5f)
    private val arcPaint: Paint = Paint()
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 0
    private val arcPath = Path()
    private val pathMeasure = PathMeasure()
    internal var animValue = 0f
    private val position = FloatArray(2)
    private val tangent = FloatArray(2)
    private val activeColor = Color.parseColor("#f7e31b")
    private val arcRect = RectF()
    private val bitmapRect = Rect()
    private var bitmap: Bitmap? = null
    /**
     * Its animated fraction drives progressAngle and the reported percentage. A running animation
     * is controlled by pause, resume and start.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private var skipProgressArc = false

    companion object {
        fun scaleBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            val width = bm.width
            val height = bm.height
            val matrix = Matrix()
            // Scale factors are target over source per axis. A 200x100 source scaled to 250x250
            // gives factors 1.25 and 2.5.
            matrix.postScale(newWidth.toFloat() / width.toFloat(), newHeight.toFloat() / height.toFloat())
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        }
    }

    init {
        arcPaint.isAntiAlias = true
        bitmapPaint.isFilterBitmap = true
        bitmapPaint.isDither = true
        arcPaint.isAntiAlias = true
        arcPaint.color = Color.parseColor("#f7e995")
        animator.addUpdateListener {
            // A fraction of 0.5 gives an angle of 180 and reports 50 to updateProgress.
            animValue = it.animatedValue as Float
            progressAngle = (animValue * 360).toInt()
            listener?.updateProgress((animValue * maxProgress).toInt())
            invalidate()
            // Runs on the last frame, after the full ring was requested by invalidate. The angle
            // is zeroed only afterwards, so the next redraw shows an empty ring.
            if (animValue == 1f) {
                listener?.onComplete()
                progressAngle = 0
            }
        }
        animator.duration = 30000
    }

    fun setListener(listener: ProgressListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        radius = (min(width, height) / 2 - arcPaint.strokeWidth - padding).toInt()
        arcRect.left = (width / 2 - radius).toFloat()
        arcRect.top = (height / 2 - radius).toFloat()
        arcRect.right = (width / 2 + radius).toFloat()
        arcRect.bottom = (height / 2 + radius).toFloat()

        // The picture box is the ring's bounding square shrunk by inset on every side, so the coin
        // sits inside the stroke.
        bitmapRect.left = width / 2 - radius + inset
        bitmapRect.top = height / 2 - radius + inset
        bitmapRect.right = width / 2 + radius - inset
        bitmapRect.bottom = height / 2 + radius - inset

        // 进度
        // 底层透明圈
        arcPaint.color = Color.parseColor("#00000000")
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = strokeWidth.toFloat()
        // Both arcs start at 180 degrees, the left side of the circle, and sweep clockwise.
        // useCenter is false, so only the outline is stroked.
        canvas.drawArc(arcRect, 180f, 360f, false, arcPaint)
        if (!skipProgressArc) {
            // 上层黄色进度条
            arcPaint.color = activeColor
            canvas.drawArc(arcRect, 180f, progressAngle.toFloat(), false, arcPaint)
        }
        // Put back to 0 so the radius calculation on the next pass does not subtract the stroke.
        arcPaint.strokeWidth = 0f

        // 金币图片
        if (bitmap == null) {
            // Decoded once, on the first draw, and cached. It is scaled to half the view size only
            // when the view already has a positive size.
            bitmap = BitmapFactory.decodeResource(customContext.resources, R.drawable.coins)
            if (width > 0 && height > 0) {
                bitmap = scaleBitmap(bitmap!!, width / 2, height / 2)
            }
        }
        bitmap?.also {
            if (!it.isRecycled) {
                // A null source rect draws the whole bitmap stretched into bitmapRect, whatever
                // size it was scaled to.
                canvas.drawBitmap(it, null, bitmapRect, bitmapPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST, as with wrap-content, gets a fixed 500 px on that side. EXACTLY and UNSPECIFIED
        // keep the size from the spec.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(500, 500)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(500, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, 500)
        } else {
            setMeasuredDimension(widthSize, heightSize)
        }

        Log.d("onMeasure", "onMeasure: ")

    }

    fun setProgress(progress: Int) {
        // Dividing by 100.0 keeps the fraction. A progress of 25 gives 0.25 × 360 = 90 degrees,
        // where integer division would give 0.
        progressAngle = (progress / 100.0 * 360).toInt()
        invalidate()
    }

    fun pauseAnimation() {
        // Animator pause and resume exist only from API 19, so on older devices these calls do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.pause()
        }
    }

    fun resumeAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.resume()
        }
    }

    /**
     * The flag is set and cleared within this call, around a redraw request. The animator then
     * starts its fraction from 0.
     */
    fun startAnimation() {
        skipProgressArc = true
        invalidate()
        skipProgressArc = false
        animator.start()
    }

    interface ProgressListener {
        fun onComplete()
        fun updateProgress(current: Int)
    }
}
