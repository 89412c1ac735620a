/*
 * Paints a cream background, then lays five blob-shaped strokes per image at random spots. Each
 * stroke shows a scaled copy of the image clipped to the blob and washed with a translucent hue
 * tied to the image's list position. Later strokes cover earlier ones, and positions and shapes
 * come from CollabResultImages.random. An empty list or any exception returns null.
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

 internal fun createImpressionistCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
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
        canvas.drawColor(Color.rgb(250, 250, 242)) // Cream background

        val brushSize = SizeF(outputSize.width * 0.2f, outputSize.height * 0.2f)

        images.forEachIndexed { index, image ->
            // Draw several brush strokes per image
            repeat(5) {
                val center = PointF(
                    brushSize.width + (outputSize.width - brushSize.width) * CollabResultImages.random.nextFloat(),
                    brushSize.height + (outputSize.height - brushSize.height) * CollabResultImages.random.nextFloat()
                )

                // Create brush stroke effect
                val path = Path()
                val prevPoint = PointF()

                // Generate random brush stroke path
                repeat(4) { vertex ->
                    val radius = brushSize.width * 0.5f
                    val angle = (vertex * 2 * Math.PI.toFloat() / 4)
                    val controlPointOffset = radius * (CollabResultImages.random.nextFloat() * 0.4f + 0.8f)

                    val x = center.x + controlPointOffset * cos(angle)
                    val y = center.y + controlPointOffset * sin(angle)

                    if (vertex == 0) {
                        path.moveTo(x, y)
                        prevPoint.set(x, y)
                    } else {
                        val controlX = (prevPoint.x + x) / 2 + (CollabResultImages.random.nextFloat() * 3 - 1.5f) * 10
                        val controlY = (prevPoint.y + y) / 2 + (CollabResultImages.random.nextFloat() * 3 - 1.5f) * 10
                        path.quadTo(controlX, controlY, x, y)
                        prevPoint.set(x, y)
                    }
                }
                path.close()

                canvas.save()
                // The clip confines both the bitmap and the tint to the blob, and restore removes
                // it before the next stroke.
                canvas.clipPath(path)
                val scaledImage = CollabResultImages.scaleBitmap(image, brushSize)
                canvas.drawBitmap(scaledImage, center.x - brushSize.width/2, center.y - brushSize.height/2, paint)

                // Add impressionistic color blend
                val blendColor = Color.HSVToColor(0x33, floatArrayOf(
                    index.toFloat() / images.size * 360,
                    0.7f,
                    0.9f
                ))
                paint.color = blendColor
                canvas.drawPath(path, paint)
                // drawBitmap uses the paint's alpha, so going back to an opaque colour keeps the
                // next stroke's image from drawing at the tint's 20% opacity.
                paint.color = Color.BLACK
                canvas.restore()

                scaledImage.recycle()
            }
        }

        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
