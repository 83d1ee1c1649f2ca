/*
 * Models one falling red packet: construction scales the bitmap, places it at a random x just
 * above the top edge, and draws random fall and spin speeds that the animation updater applies
 * each frame.
 */
package com.valvavia.hot.video.view.redpacket

import android.content.Context
import android.graphics.Bitmap
import java.util.Random

/**
 * 红包类，代表下落的红包及其特性
 */
class RedPacket(
    context: Context,
    originalBitmap: Bitmap,
    speedBase: Int,
    maxFactor: Float,
    minFactor: Float,
    containerWidth: Int
) {
    // 红包基本属性
    val bitmap: Bitmap
    val x: Float
    var y: Float
    val width: Int
    val height: Int
    val fallSpeed: Float
    var rotation: Float
    val rotationSpeed: Float

    // 红包状态
    var opened: Boolean = false
    private var bonusValue: Int = 0

    init {
        // 随机缩放红包大小
        var scaleFactor = Math.random()
        // A draw outside the min and max factors falls back to maxFactor, e.g. min 0.5, max 0.8,
        // draw 0.3 gives 0.8.
        if (scaleFactor < minFactor || scaleFactor > maxFactor) {
            scaleFactor = maxFactor.toDouble()
        }
        width = (originalBitmap.width * scaleFactor).toInt()
        // Integer math keeps the source aspect ratio.
        height = width * originalBitmap.height / originalBitmap.width

        val screenWidth = if (containerWidth == 0) context.resources.displayMetrics.widthPixels else containerWidth

        // 缩放图片并创建新的Bitmap
        bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true)
        // The source bitmap is recycled, so a caller must not reuse it.
        originalBitmap.recycle()

        // 初始化位置、速度和旋转参数
        var xPosition = Random().nextInt(screenWidth) - width
        if (xPosition <= 0) xPosition = 0
        x = xPosition.toFloat()
        y = -height.toFloat()
        // Pixels per second, from speedBase up to speedBase + 1000.
        fallSpeed = speedBase + Math.random().toFloat() * 1000
        // Start angle lies in [-90, 90) and spin in [-45, 45) degrees per second.
        rotation = Math.random().toFloat() * 180 - 90f
        rotationSpeed = Math.random().toFloat() * 90 - 45f
        opened = rollBonus()
    }

    /**
     * 随机决定红包里的金钱值
     */
    fun rollBonus(): Boolean {
        // Bonus 1 to 10; an even roll stores twice it (4 to 20) and returns true.
        val bonus = Random().nextInt(10) + 1
        return if (bonus % 2 == 0) {
            bonusValue = bonus * 2
            true
        } else {
            false
        }
    }

    /**
     * 检测红包是否被点击命中
     */
    fun isHit(clickX: Float, clickY: Float): Boolean {
        // The hit box is the packet's bounds widened by 50 pixels on every side.
        val clickRadius = 50
        return x - clickRadius < clickX && x + clickRadius + width > clickX &&
                y - clickRadius < clickY && y + clickRadius + height > clickY
    }
}
