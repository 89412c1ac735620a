/*
 * Scatters five soft blob cutouts of every image over a warm off-white background. Each blob is
 * built from four points around a random center, joined by quadratic curves whose control points
 * are jittered. The blob is filled with a scaled copy of the image, then washed with a faint tint
 * whose hue depends on the image's place in the list. One Paint is reused for the images and the
 * tints, so its alpha is reset before each image is drawn.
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
 * 曲线拼图
 * 每张图切成 5 个不规则的曲线图形 再填图
 * 轮廓点在约 0.5 * w 半径上 然后用曲线连接
 */
class WavyBlobCollage(
    private val images: List<Bitmap>,
    private val size: SizeF
) {
    /**
     * 创建曲线拼图
     */
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val mosaicBitmap = Bitmap.createBitmap(
                size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(mosaicBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 创建画布背景 柔和颜色
            val color = Color.rgb(250, 250, 242)
            canvas.drawColor(color)

            // 计算最小拼图尺寸
            val minSize = SizeF(size.width * 0.2f, size.height * 0.2f)

            // 遍历每张图片，随机放置并变换
            images.forEachIndexed { index, image ->
                // 计算可放置的随机位置
                val area = size
                repeat(5) { // 每张图片使用 5 个位置
                    val x = minSize.width + CollabResultService.random.nextFloat() * (area.width - minSize.width)
                    // Centers fall in [0.2w, w) by [0.2h, h).
                    val y = minSize.height + CollabResultService.random.nextFloat() * (area.height - minSize.height)

                    val center = PointF(x, y)

                    // 创建曲线裁剪路径
                    val path = Path()
                    var p1 = PointF()
                    (0 until 4).forEach {
                        // The radius is 0.1w times a factor in [0.8, 1.2), so for w=1000 each
                        // point is 80 to 120 pixels from the center.
                        val r = minSize.width * 0.5f * (CollabResultService.random.nextFloat() * 0.4f + 0.8f)
                        // The points sit at 0, 90, 180 and 270 degrees around the center.
                        val px = center.x + r * cos(2f * Math.PI.toFloat() * it / 4)
                        val py = center.y + r * sin(2f * Math.PI.toFloat() * it / 4)
                        if (it == 0) {
                            path.moveTo(px, py)
                            p1.set(px, py)
                        } else {
                            // These offsets in [-1.5, 1.5) are multiplied by 10 below, so each
                            // control point moves up to 15 pixels from the chord midpoint, which
                            // bends the edge.
                            val rx1 = CollabResultService.random.nextFloat() * 3 - 1.5f
                            val rx2 = CollabResultService.random.nextFloat() * 3 - 1.5f
                            path.quadTo(
                                (p1.x + px) / 2 + rx1 * 10,
                                (p1.y + py) / 2 + rx2 * 10,
                                px,
                                py
                            )
                            // p1 keeps the previous point so that the next curve's midpoint is
                            // computed from it.
                            p1.set(px, py)
                        }
                    }
                    // close() joins the last point back to the first with a straight edge.
                    path.close()

                    canvas.save()
                    canvas.clipPath(path)
                    val original = CollabResultService.scaleImage(image, minSize)
                    // The previous tint left the alpha at 51, so it is reset here to draw the
                    // image opaque.
                    paint.alpha = 255
                    canvas.drawBitmap(
                        original, center.x - minSize.width / 2, center.y - minSize.height / 2, paint
                    )

                    // The hue is spread evenly by list index: with 4 images the tints sit at 0,
                    // 90, 180 and 270 degrees, each with alpha 51.
                    paint.color = Color.HSVToColor(
                        51, floatArrayOf(index / images.size.toFloat() * 360, 0.7f, 0.9f)
                    )
                    // The paint style stays at its default fill, so this lays the tint over the
                    // whole clipped blob.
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
