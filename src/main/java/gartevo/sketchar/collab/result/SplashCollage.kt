/*
 * Paints a collage of irregular blobs. Each input image is drawn twice, each time as the whole
 * image scaled to the output size and clipped to a random 12-point polygon, so later blobs cover
 * earlier ones. No background is drawn, so uncovered areas stay transparent. An empty list or any
 * exception gives null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

internal class SplashCollage(
    private val images: List<Bitmap>,
    private val outputSize: SizeF,
) {
    fun build(): Bitmap? {
        return try {
            if (images.isEmpty()) return null

            val result = Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Calculate splash size (a third of the output size)
            val splashSize = SizeF(outputSize.width / 3, outputSize.height / 3)

            images.forEach { image ->
                // Draw 2 splashes per image
                repeat(2) {
                    // Random position within the canvas
                    val x = CollabResultImages.random.nextFloat() * (outputSize.width - splashSize.width)
                    // Top-left corners range from zero to the output size minus one splash box. On
                    // a 900x600 output the box is 300x200, so x lies in 0..600 and y in 0..400.
                    val y = CollabResultImages.random.nextFloat() * (outputSize.height - splashSize.height)

                    // Create splash shape path
                    val splashPath = Path()
                    val splashCenter = PointF(
                        x + splashSize.width / 2,
                        y + splashSize.height / 2
                    )
                    // The radius uses the larger side of the box, here 300 * 0.8 = 240, which is
                    // wider than the box itself. Blobs can therefore reach past the canvas edge,
                    // and clipping keeps the drawing inside the bitmap.
                    val splashRadius = maxOf(splashSize.width, splashSize.height) * 0.8f

                    // Create more realistic splash shape with irregular edges
                    val points = mutableListOf<PointF>()
                    val numPoints = 12
                    for (i in 0 until numPoints) {
                        val angle = i * 2 * PI.toFloat() / numPoints
                        // Add random variation to radius for more organic shape
                        val randomRadius = splashRadius * (0.8f + CollabResultImages.random.nextFloat() * 0.7f)
                        // Each vertex sits at a 30 degree step, and its radius is scaled by a
                        // factor from 0.8 to 1.5, so a radius of 240 gives 192 to 360.
                        val px = splashCenter.x + cos(angle) * randomRadius
                        val py = splashCenter.y + sin(angle) * randomRadius
                        points.add(PointF(px, py))
                    }

                    // Connect points with straight lines
                    if (points.isNotEmpty()) {
                        splashPath.moveTo(points[0].x, points[0].y)
                        for (i in 1 until points.size) {
                            splashPath.lineTo(points[i].x, points[i].y)
                        }
                        splashPath.close()
                    }

                    // Draw the splash
                    canvas.save()
                    canvas.clipPath(splashPath)

                    // Scale and draw the image for this splash
                    val scaledBitmap = CollabResultImages.scaleBitmap(image, outputSize)
                    // The full scaled image is drawn at the origin, so the clip decides which part
                    // shows, and each splash reveals the image at its own location.
                    canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)

                    canvas.restore()
                    scaledBitmap.recycle()
                }
            }

            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
