/*
 * Builds a collage by painting five randomly placed blob-shaped strokes for each input image. Each
 * stroke clips a scaled copy of that image and then washes it with a translucent hue tied to the
 * image's position in the list. All randomness comes from the shared CollabResultService.random,
 * and all scaling from CollabResultService.scaleImage. Images later in the list are painted over
 * earlier ones. An empty list or any exception yields null instead of a bitmap.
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
 * Creates an Impressionist style collage with randomized brush strokes.
 * @param images List of input bitmaps
 * @param outputSize Size of the output collage
 * @return Generated collage bitmap
 */
fun createImpressionistCollage(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    try {
        if (images.isEmpty()) return null
        val collage = Bitmap.createBitmap(
            outputSize.width.toInt(),
            outputSize.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(collage)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawColor(Color.rgb(250, 250, 242))

        // Base stroke size
        val baseStrokeSize = SizeF(
            outputSize.width * 0.2f,
            outputSize.height * 0.2f
        )

        images.forEachIndexed { colorIndex, bitmap ->
            repeat(5) {
                // Centers fall in [stroke size, output size), so with a 1000-wide output the
                // stroke width is 200 and x lies between 200 and 1000.
                val center = PointF(
                    CollabResultService.random.nextFloat() * (outputSize.width - baseStrokeSize.width) + baseStrokeSize.width,
                    CollabResultService.random.nextFloat() * (outputSize.height - baseStrokeSize.height) + baseStrokeSize.height
                )
                val strokePath = Path()
                val lastPoint = PointF()
                // Four points sit at 0°, 90°, 180° and 270°, each at half the stroke width times a
                // factor in [0.8, 1.2), so 80 to 120 pixels out for a 200-wide stroke.
                for (i in 0 until 4) {
                    // Create a random deviation for each point
                    val deviation = 0.8f + CollabResultService.random.nextFloat() * 0.4f
                    val radius = baseStrokeSize.width * 0.5f * deviation
                    val angle = i * 2 * Math.PI.toFloat() / 4
                    val x = center.x + cos(angle) * radius
                    val y = center.y + sin(angle) * radius
                    if (i == 0) {
                        strokePath.moveTo(x, y)
                        lastPoint.set(x, y)
                    } else {
                        // Control point jitters around the midpoint of the segment
                        val dx1 = (CollabResultService.random.nextFloat() * 3 - 1.5f) * 10f
                        // Both control offsets fall in [-15, 15) pixels.
                        val dy1 = (CollabResultService.random.nextFloat() * 3 - 1.5f) * 10f
                        strokePath.quadTo(
                            (lastPoint.x + x) / 2 + dx1,
                            (lastPoint.y + y) / 2 + dy1,
                            x,
                            y
                        )
                        lastPoint.set(x, y)
                    }
                }
                // Only three curves join the four points, so close() adds the straight edge from
                // the last point back to the first.
                strokePath.close()

                // Draw the brush stroke on the canvas.
                canvas.save()
                canvas.clipPath(strokePath)
                val scaledBitmap =
                    CollabResultService.scaleImage(bitmap, baseStrokeSize)
                // Setting paint.color below also sets alpha to 0x33, so without this reset the
                // next stroke's bitmap would be drawn faded.
                paint.alpha = 0xFF
                canvas.drawBitmap(
                    scaledBitmap,
                    center.x - baseStrokeSize.width / 2,
                    center.y - baseStrokeSize.height / 2,
                    paint
                )
                // Hues spread evenly round the colour wheel: with three images they are 0, 120 and
                // 240, each at alpha 0x33 of 255.
                val randomColor = Color.HSVToColor(
                    0x33, floatArrayOf(
                        colorIndex.toFloat() / images.size * 360, 0.7f, 0.9f
                    )
                )
                paint.color = randomColor
                canvas.drawPath(strokePath, paint)
                // Restoring drops the clip, so the next stroke is not confined to this one.
                canvas.restore()
                scaledBitmap.recycle()
            }
        }
        return collage
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
