/*
 * Stacks horizontal bands, one per image, in list order. Each image is scaled to the full canvas,
 * and only the band at that image's own position is copied. The output reads like strips cut from
 * different pictures at matching heights.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

/**
 * 分割切条
 * 按顺序分割图片拼接
 */
class SlicedStripCollage(
    private val images: List<Bitmap>, private val size: SizeF
) {
    /**
     * 创建分割切条拼图
     */
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val mosaicBitmap = Bitmap.createBitmap(
                size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(mosaicBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 计算每张图片可占的高度
            val dHeight = size.height / images.size.toFloat()

            // 按顺序组装分割后的图片拼图
            images.forEachIndexed { index, image ->
                val top = index * dHeight
                val rectF = RectF(0f, top, size.width, top + dHeight)
                val original = CollabResultService.scaleImage(image, size)
                // The top and the height are truncated to whole pixels. If a band is under one
                // pixel high or reaches past the scaled bitmap, createBitmap throws and build
                // returns null.
                val part = Bitmap.createBitmap(
                    original, 0, top.toInt(), size.width.toInt(), dHeight.toInt()
                )
                canvas.drawBitmap(part, 0f, top, paint)
                part.recycle()
                original.recycle()
            }
            return mosaicBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
