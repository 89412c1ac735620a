/*
 * Covers the canvas with random irregular zones, three per image and at most 30. Each zone clips
 * the canvas to an 8-point polygon around a random centre, draws one image at full output size,
 * then washes it with a random hue at 80% opacity. Later zones cover earlier ones, and areas
 * outside every zone stay transparent. An empty list or any exception returns null.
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

class ColorZonesCollageBuilder(
    private val images: List<Bitmap>,
    private val outputSize: SizeF
) {
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val result = Bitmap.createBitmap(
                outputSize.width.toInt(), outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 4 images give 12 zones, while 10 or more images hit the cap of 30.
            val numZones = min(images.size * 3, 30)
            val zones = List(numZones) {
                PointF(
                    CollabResultImages.random.nextFloat() * outputSize.width,
                    CollabResultImages.random.nextFloat() * outputSize.height
                )
            }

            val zoneColors = List(numZones) {
                // Only the hue is kept from these colours, because the alpha is replaced with 204
                // when the tint is drawn.
                Color.HSVToColor(179, floatArrayOf(
                    CollabResultImages.random.nextFloat() * 360,
                    0.8f,
                    0.9f
                ))
            }

            zones.forEachIndexed { index, zone ->
                val color = zoneColors[index]
                // Images are cycled, so with 30 zones and 12 images the first six images get three
                // zones and the rest get two.
                val imageIndex = index % images.size

                val path = Path()
                // The radius is 20% to 40% of the width, so for a 1000-wide output each vertex
                // lies 140 to under 600 px from the zone centre.
                val radius = outputSize.width * 0.2f + (outputSize.width * 0.4f - outputSize.width * 0.2f) * CollabResultImages.random.nextFloat()
                val numPoints = 8

                for (i in 0 until numPoints) {
                    val angle = 2 * Math.PI.toFloat() * i / numPoints
                    val distance = radius * (0.7f + CollabResultImages.random.nextFloat() * 0.8f)
                    val x = zone.x + cos(angle) * distance
                    val y = zone.y + sin(angle) * distance

                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                path.close()

                canvas.save()
                canvas.clipPath(path)

                val scaledImage = CollabResultImages.scaleBitmap(images[imageIndex], outputSize)
                // This restores full opacity, which the previous zone's tint colour had lowered on
                // the shared paint.
                paint.alpha = 255
                canvas.drawBitmap(scaledImage, 0f, 0f, paint)

                paint.color = Color.argb(204, Color.red(color), Color.green(color), Color.blue(color))
                canvas.drawRect(0f, 0f, outputSize.width, outputSize.height, paint)

                canvas.restore()
                scaledImage.recycle()
            }

            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
