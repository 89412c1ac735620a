/*
 * Scatters three regular-polygon tiles per image over an off-white background. Each tile clips the
 * canvas to a polygon, draws the image scaled to 30% of the output in the tile's box, and traces a
 * faint outline. Tiles overlap freely, with later ones on top. An empty list or any exception
 * gives null.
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

class GeometricCollageBuilder(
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

            canvas.drawColor(Color.rgb(250, 250, 250))

            val tileSize = SizeF(
                outputSize.width * 0.3f,
                outputSize.height * 0.3f
            )

            images.forEach { image ->
                repeat(3) {
                    // Centres range from 30% of the size up to the far edge, e.g. x in [300, 1000)
                    // for a 1000-wide output, so tiles near the right or bottom edge can be cut
                    // off by the canvas.
                    val x = CollabResultImages.random.nextFloat() * (outputSize.width - tileSize.width) + tileSize.width
                    val y = CollabResultImages.random.nextFloat() * (outputSize.height - tileSize.height) + tileSize.height

                    val path = Path()
                    val center = PointF(x, y)
                    // Regular polygon with 3 to 6 sides
                    val numSides = CollabResultImages.random.nextInt(3, 7)

                    for (i in 0 until numSides) {
                        val angle = i * 2 * Math.PI.toFloat() / numSides
                        // Both axes use half the tile width as the radius, so the polygon stays
                        // regular even when the tile is not square.
                        val px = center.x + cos(angle) * tileSize.width * 0.5f
                        val py = center.y + sin(angle) * tileSize.width * 0.5f

                        if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
                    }
                    path.close()

                    canvas.save()
                    canvas.clipPath(path)

                    val scaledImage = CollabResultImages.scaleBitmap(image, tileSize)
                    // This restores full opacity after the previous tile's outline left the paint
                    // colour at alpha 25.
                    paint.alpha = 255
                    canvas.drawBitmap(scaledImage,
                        center.x - tileSize.width / 2,
                        center.y - tileSize.height / 2,
                        paint)

                    paint.color = Color.argb(25, 0, 0, 0)
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 2f
                    // The stroke is drawn while the clip is still active, so only its inner half
                    // shows.
                    canvas.drawPath(path, paint)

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
}
