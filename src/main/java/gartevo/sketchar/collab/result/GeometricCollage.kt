/*
 * Builds a collage of regular polygons on a near-white background, three per input image, each
 * with three to six sides and a random center. Each polygon clips the canvas and receives its
 * image, scaled to a box 30% of the output size and centered on the polygon. It then gets a faint
 * dark outline before the clip is restored. Shapes from later images overlap earlier ones,
 * randomness comes from CollabResultService.random, and any failure yields null.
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
import kotlin.math.sin

/**
 * 创意几何形状拼贴 - 使用抽象几何形状
 */
internal fun geometricCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
    try {
        if (images.isEmpty()) return null

        // 创建输出位图
        val outputBitmap =
            createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 填充背景
        canvas.drawColor(Color.rgb(250, 250, 250))

        // 为每个图像创建几个几何形状
        val shapesPerImage = 3
        // The box is 30% of the width and the height, while the polygon radius is half the box
        // width only. On a 1000×600 canvas the box is 300×180 and the radius 150, so the polygon
        // reaches beyond the box vertically.
        val baseShapeSize = SizeF(outputSize.width * 0.3f, outputSize.height * 0.3f) // 为每个输入图像创建形状

        for (bitmap in images) { // 创建几个形状
            for (i in 0 until shapesPerImage) { // 随机位置
                // The center is offset by one full box width from the left, so with width 1000 it
                // lands between 300 and 1000; y works the same way with heights.
                val randomX = baseShapeSize.width + CollabResultService.random.nextFloat() *
                        (outputSize.width - baseShapeSize.width)
                val randomY = baseShapeSize.height + CollabResultService.random.nextFloat() *
                        (outputSize.height - baseShapeSize.height)
                val center = PointF(randomX, randomY)

                // 创建一个形状路径
                val path = Path()
                // The upper bound of nextInt is exclusive, which gives 3 to 6 sides.
                val sides = CollabResultService.random.nextInt(3, 7) // 3到6边的多边形

                for (j in 0 until sides) {
                    // Vertices start at angle 0, pointing right, and step evenly, e.g. 120 degrees
                    // apart for a triangle.
                    val angle = j * 2 * Math.PI.toFloat() / sides
                    val radius = baseShapeSize.width * 0.5f
                    val pointX = center.x + cos(angle) * radius
                    val pointY = center.y + sin(angle) * radius

                    if (j == 0) path.moveTo(pointX, pointY)
                    else path.lineTo(pointX, pointY)
                }
                path.close()

                // 使用路径裁剪画布
                canvas.save()
                canvas.clipPath(path)

                // 绘制图像
                val scaledBitmap = CollabResultService.scaleImage(bitmap, baseShapeSize)
                // Needed because the outline color set for the previous shape left the shared
                // paint at alpha 25.
                paint.alpha = 255
                // Offsetting by half the box size puts the scaled image's center on the polygon
                // center.
                canvas.drawBitmap(
                    scaledBitmap,
                    center.x - baseShapeSize.width / 2,
                    center.y - baseShapeSize.height / 2,
                    paint
                )

                // 绘制形状的描边
                paint.color = Color.argb(25, 0, 0, 0) // 黑色，10%不透明度
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                // The outline is drawn while the clip is still active, so only the inner half of
                // the 2-pixel stroke shows.
                canvas.drawPath(path, paint)

                canvas.restore()
                // Recycled as soon as it is drawn, so the bitmap returned by scaleImage must not
                // be needed elsewhere.
                scaledBitmap.recycle()
            }
        }

        return outputBitmap
    } catch (e: Exception) {
        e.printStackTrace()
        // Empty input and exceptions, such as createBitmap rejecting a non-positive size, both end
        // as null.
        return null
    }
}
