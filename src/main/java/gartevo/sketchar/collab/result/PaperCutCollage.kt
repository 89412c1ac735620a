/*
 * Stacks up to four images as layered paper-cut shapes, all centred on the canvas over white. Each
 * shape is a wobbly closed curve filled white with a drop shadow. The image, scaled to 80% of the
 * output, is then drawn clipped to that shape, so later images cover the middle of earlier ones.
 * Radii and curve jitter come from CollabResultImages.random, and an empty list or any exception
 * returns null.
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
import kotlin.math.min
import kotlin.math.sin

 internal fun createPaperCutCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
    try {
        if (images.isEmpty()) return null

        val result =
            Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawColor(Color.WHITE)

        val cellSize = SizeF(outputSize.width * 0.8f, outputSize.height * 0.8f)
        val maxImages = min(images.size, 4) // Limit to 4 images

        images.take(maxImages).forEachIndexed { index, image ->
            // Create paper cut shape using path
            val center = PointF(outputSize.width/2f, outputSize.height/2f)
            // The shadow offset grows by 10 px per layer, giving 0, 10, 20 and 30.
            val offset = index * 10f
            val path = Path()

            // Generate organic shape
            val vertices = 8
            val innerPoint = PointF()

            repeat(vertices) { i ->
                val radius = cellSize.width * 0.5f * (0.7f + CollabResultImages.random.nextFloat() * 0.6f)
                val angle = i * 2 * Math.PI.toFloat() / vertices
                val x = center.x + radius * cos(angle)
                val y = center.y + radius * sin(angle)

                if (i == 0) {
                    path.moveTo(x, y)
                    innerPoint.set(x, y)
                } else {
                    // Create curved edges between points
                    val controlX = (innerPoint.x + x) / 2 + (CollabResultImages.random.nextFloat() * 4 - 2) * 10
                    val controlY = (innerPoint.y + y) / 2 + (CollabResultImages.random.nextFloat() * 4 - 2) * 10
                    path.quadTo(controlX, controlY, x, y)
                    innerPoint.set(x, y)
                }
            }
            path.close()

            canvas.save()

            // Add shadow
            paint.setShadowLayer(10f, offset, offset, Color.argb(0x33, 0, 0, 0))
            paint.color = Color.WHITE
            canvas.drawPath(path, paint)

            // Draw image clipped to the paper cut shape
            canvas.clipPath(path)
            val scaledImage = CollabResultImages.scaleBitmap(image, cellSize)
            canvas.drawBitmap(
                scaledImage,
                center.x - cellSize.width/2,
                center.y - cellSize.height/2,
                paint
            )

            canvas.restore()
            scaledImage.recycle()
        }

        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
