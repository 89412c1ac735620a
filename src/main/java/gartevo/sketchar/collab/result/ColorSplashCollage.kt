/*
 * Builds an abstract collage by cutting each input image into two random jagged twelve-point
 * polygons and tinting each polygon with a hue chosen by that image's position in the list. For
 * every shape the canvas is saved, clipped to the polygon, painted with the image scaled to the
 * full output, washed with a translucent color, then restored. Later shapes paint over earlier
 * ones. All randomness comes from CollabResultService.random.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import androidx.core.graphics.createBitmap
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * 彩色泼洒创意拼贴 - 类似抽象派艺术的效果
*/
internal fun colorSplashCollage(images: List<Bitmap>, outputSize: SizeF) : Bitmap? {
    try {
        // An empty list yields null, the same result that a thrown exception gives below.
        if (images.isEmpty()) return null

        // 创建输出位图
        val outputBitmap =
            createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 每个输入图像生成几个不规则形状
        val shapesPerImage = 2

        // 计算单个形状的基本尺寸
        val baseSize = SizeF(outputSize.width / 4f, outputSize.height / 4f)

        for ((imgIndex, bitmap) in images.withIndex()) { // 为每个输入图像创建形状
            for (i in 0 until shapesPerImage) { // 随机位置
                // x falls in [0, width − width/4), e.g. 0 to 750 for a 1000-pixel width, so the
                // base box starts inside the canvas, though the jagged outline can still reach
                // past the edges.
                val x = CollabResultService.random.nextFloat() * (outputSize.width - baseSize.width)
                val y = CollabResultService.random.nextFloat() * (outputSize.height - baseSize.height)

                // 创建一个不规则多边形路径
                val path = Path()
                val center = PointF(x + baseSize.width / 2, y + baseSize.height / 2)
                // For a 1000×800 output the base box is 250×200 and radius is 200. Each vertex
                // then lies 160 to 300 pixels from the center, which is 0.8 to 1.5 times the
                // radius.
                val radius = max(baseSize.width, baseSize.height) * 0.8f
                val pointCount = 12 // 点的数量，决定多边形的复杂度
                for (j in 0 until pointCount) {
                    // 从中心随机距离
                    val distance = radius * (0.8f + CollabResultService.random.nextFloat() * 0.7f)
                    val angle = j * 2 * Math.PI.toFloat() / pointCount
                    val pointX = center.x + cos(angle) * distance
                    val pointY = center.y + sin(angle) * distance

                    if (j == 0) path.moveTo(pointX, pointY)
                    else path.lineTo(pointX, pointY)
                }
                path.close()

                // 使用路径裁剪画布
                canvas.save()
                canvas.clipPath(path)

                // 绘制图像
                val scaledBitmap = CollabResultService.scaleImage(bitmap, outputSize)
                // Resets alpha because the tint color set for the previous shape left the shared
                // paint at alpha 102.
                paint.alpha = 255
                canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)

                // 应用按图像序号变化的颜色滤镜
                val componentMix = imgIndex / images.size.toFloat()
                paint.color = Color.HSVToColor(102, floatArrayOf(componentMix * 360, 0.7f, 0.8f))
                // The rect spans the whole canvas, but the clip limits the wash to the current
                // polygon.
                canvas.drawRect(0f, 0f, outputSize.width, outputSize.height, paint)

                canvas.restore()
                // The scaled copy is recycled once it is drawn, so scaleImage must return a bitmap
                // that nothing else still uses.
                scaledBitmap.recycle()
            }
        }

        return outputBitmap
    } catch (e: Exception) {
        e.printStackTrace()
        // Also covers failures such as createBitmap throwing for a zero or negative output size.
        return null
    }
}
