/*
 * Builds a collage of jagged round patches. It picks random centers and a hue for each one. For
 * each center it clips the canvas to an eight-point irregular outline, draws the scaled image
 * through that outline, then washes the same patch with a translucent tint. Images are reused in
 * turn across the centers, and later patches cover earlier ones where they overlap. Any exception,
 * including a size that rounds to zero pixels, makes the method return null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.cos
import kotlin.math.sin

/**
 * 圆形拼图
 * 将图片裁剪成 不规则的圆形 再铺开拼接
 * 设定随机的圆心 (图片数量 * 3 个 最多 30 个) 然后从圆心发散出图片 每张图片最多 3 个圆
 */
private class CirclePhotoCollage(
    private val images: List<Bitmap>,
    private val size: SizeF
) {
    /**
     * 创建圆形拼图
     */
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val mosaicBitmap = Bitmap.createBitmap(
                size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(mosaicBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 计算最大可拼接图片数量
            val maxImages = (images.size * 3).coerceAtMost(30)

            // 创建圆心坐标
            val center = size
            val points = (0 until maxImages).map {
                PointF(
                    CollabResultService.random.nextFloat() * center.width,
                    CollabResultService.random.nextFloat() * center.height
                )
            }

            // 创建随机颜色
            val colors = (0 until maxImages).map {
                // Only the RGB of these colors is used later, because the tint alpha is set
                // separately to 204.
                Color.HSVToColor(
                    179, floatArrayOf(CollabResultService.random.nextFloat() * 360, 0.8f, 0.9f)
                )
            }

            // 根据每张图片最多 3 个圆来绘制
            points.forEachIndexed { i, p ->
                val colorValue = colors[i]
                // Images are used in turn, so with 2 images the centers 0, 2 and 4 use image 0,
                // and 1, 3 and 5 use image 1.
                val image = i % images.size
                val path = Path()

                // The base radius falls in [0.2w, 0.4w), so for a width of 1000 it is 200 to 400
                // pixels.
                val radius =
                    CollabResultService.random.nextFloat() * (size.width * 0.4f - size.width * 0.2f) + size.width * 0.2f
                val steps = 8
                for (j in 0 until steps) {
                    // Each vertex sits at 0.8 to 1.5 times the base radius, which makes the
                    // outline uneven.
                    val ratio = CollabResultService.random.nextFloat() * 0.7f + 0.8f
                    val r = radius * ratio
                    val x = p.x + r * cos(2 * Math.PI.toFloat() * j / steps)
                    val y = p.y + r * sin(2 * Math.PI.toFloat() * j / steps)
                    if (j == 0) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
                path.close()
                canvas.save()
                canvas.clipPath(path)
                val original = CollabResultService.scaleImage(images[image], size)
                // The previous tint left the paint at alpha 204, so it is reset here to keep the
                // photo opaque.
                paint.alpha = 255
                canvas.drawBitmap(original, 0f, 0f, paint)
                paint.color = Color.argb(
                    204, Color.red(colorValue), Color.green(colorValue), Color.blue(
                        colorValue
                    )
                )
                // The clip limits this full-canvas fill to the current patch.
                canvas.drawRect(0f, 0f, size.width, size.height, paint)
                canvas.restore()
                original.recycle()
            }
            return mosaicBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
