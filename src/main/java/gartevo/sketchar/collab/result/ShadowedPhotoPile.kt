/*
 * Lays the images out in rows of three as tilted prints with drop shadows. Each picture gets a
 * random size within 30 to 70 percent of the canvas, a jittered column position and a small random
 * tilt, and it is rotated about its own center. The row's top y is shared across iterations and
 * moves down only after every third picture.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.SizeF

/**
 * 带影子的照片
 */
private class ShadowedPhotoPile(
    private val images: List<Bitmap>,
    private val size: SizeF
) {
    /**
     * 创建带影子的拼图
     */
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val mosaicBitmap = Bitmap.createBitmap(
                size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(mosaicBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 拼图位置 每行 3 张
            var x = 0f
            var y = 0f

            // 计算最小拼图尺寸
            val minSize = SizeF(size.width * 0.3f, size.height * 0.3f)
            val maxSize = SizeF(size.width * 0.7f, size.height * 0.7f)
            // 遍历每张图片，随机放置并变换
            images.forEachIndexed { index, image ->
                // 计算图片尺寸
                val aspectRatio = image.width.toFloat() / image.height
                // The width is random in [0.3w, 0.7w), the height follows the aspect ratio and is
                // clamped to [0.3h, 0.7h], and the width is then recomputed to keep the ratio. On
                // a 900x1200 canvas with a 2:1 image, a width of 500 gives a height of 250, which
                // is raised to 360, so the width becomes 720.
                var width = minSize.width + CollabResultService.random.nextFloat() * (maxSize.width - minSize.width)
                var height = width / aspectRatio
                if (height > maxSize.height) {
                    height = maxSize.height
                    width = height * aspectRatio
                } else if (height < minSize.height) {
                    height = minSize.height
                    width = height * aspectRatio
                }
                // The column's left edge is 0, w/3 or 2w/3, shifted by up to 20 pixels either way.
                x = index % 3 * (size.width / 3) + CollabResultService.random.nextFloat() * 40 - 20
                val rotation = CollabResultService.random.nextFloat() * Math.PI.toFloat()
                val shadow = SizeF(
                    CollabResultService.random.nextFloat() * 10 - 5,
                    CollabResultService.random.nextFloat() * 6 + 2
                )
                canvas.save()
                // The shadow's x offset is in [-5, 5) and its y offset is in [2, 8), so the shadow
                // always falls downward.
                paint.setShadowLayer(5f, shadow.width, shadow.height, Color.argb(76, 0, 0, 0))
                canvas.translate(x + width / 2, y + height / 2)
                // 弧度转换为角度
                canvas.rotate((rotation / 4 - Math.PI.toFloat() / 8) * 180 / Math.PI.toFloat())
                canvas.translate(-width / 2, -height / 2)
                // 绘制图片到画布
                val original = CollabResultService.scaleImage(image, SizeF(width, height))
                canvas.drawBitmap(original, 0f, 0f, paint)
                original.recycle()
                canvas.restore()
                if (index % 3 == 2) {
                    // Rows advance by 20 + 0.49h, which is 608 for a height of 1200, so prints up
                    // to 0.7h tall overlap the next row.
                    y += 20 + maxSize.height * 0.7f
                }
            }
            return mosaicBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
