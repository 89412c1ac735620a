/*
 * Scatters three small polygon cutouts of every image over a light grey background. Each cutout
 * draws a copy of the image, scaled to 0.3 of the canvas each way, through a regular polygon with
 * 3 to 6 corners. It then traces the polygon with a faint outline. One Paint carries the stroke
 * style and color from one cutout to the next, so its alpha is reset before each image is drawn.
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
 * 圆点拼图
 * 将每张图片裁剪成 3-6 边的多边形 尺寸为 0.3w * 0.3h 并描边
 */
class StrokedCircleCollage(
    private val images: List<Bitmap>, private val size: SizeF
) {
    /**
     * 分割后的圆点 图形拼图
     */
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val mosaicBitmap = Bitmap.createBitmap(
                size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(mosaicBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 创建画布背景 浅灰色
            val color = Color.rgb(250, 250, 250)
            canvas.drawColor(color)

            // 计算最小拼图尺寸
            val minSize = SizeF(size.width * 0.3f, size.height * 0.3f)

            // 遍历每张图片，随机放置并变换
            images.forEach { image ->
                // 计算可放置的随机位置
                val area = size
                repeat(3) { // 每张图片使用 3 个圆点位置
                    // Centers fall in [0.3w, w) by [0.3h, h), so cutouts near the right or bottom
                    // edge run partly off the canvas.
                    val x = minSize.width + CollabResultService.random.nextFloat() * (area.width - minSize.width)
                    val y = minSize.height + CollabResultService.random.nextFloat() * (area.height - minSize.height)

                    val center = PointF(x, y)

                    // 创建圆点裁剪路径
                    val path = Path()
                    // This gives 3 to 6 corners.
                    val numPoints = CollabResultService.random.nextInt(3, 7)
                    for (i in 0 until numPoints) {
                        // The radius is 0.15w, half the cutout width. For w=1000 the corners sit
                        // 150 pixels from the center inside a 300-pixel-wide image box, with the
                        // first corner at angle 0, to the right.
                        val radius = 0.5f * minSize.width
                        val px = center.x + radius * cos(2f * Math.PI.toFloat() * i / numPoints)
                        val py = center.y + radius * sin(2f * Math.PI.toFloat() * i / numPoints)
                        if (i == 0) {
                            path.moveTo(px, py)
                        } else {
                            path.lineTo(px, py)
                        }
                    }
                    path.close()

                    canvas.save()
                    canvas.clipPath(path)
                    val original = CollabResultService.scaleImage(image, minSize)
                    // The previous outline left the paint alpha at 25, and without this reset the
                    // image would be drawn almost transparent.
                    paint.alpha = 255
                    canvas.drawBitmap(
                        original, center.x - minSize.width / 2, center.y - minSize.height / 2, paint
                    )

                    paint.color = Color.argb(25, 0, 0, 0)
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 2f
                    // The clip is still active, so only the inner half of the 2-pixel outline
                    // shows.
                    canvas.drawPath(path, paint)
                    canvas.restore()
                    original.recycle()
                }
            }

            return mosaicBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
