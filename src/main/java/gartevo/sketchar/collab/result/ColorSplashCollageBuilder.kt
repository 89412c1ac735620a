/*
 * Paints two random irregular splashes per image. Each one clips the canvas to a jagged 12-point
 * polygon, draws that image at full output size inside it, then tints the same area with a
 * translucent hue taken from the image's position in the list. Outside every splash the canvas
 * stays transparent, and later splashes cover earlier ones. Positions and shapes come from
 * CollabResultImages.random, and an empty list or any exception yields null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.max
import kotlin.math.cos
import kotlin.math.sin

class ColorSplashCollageBuilder(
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

            val splashWidth = outputSize.width / 4
            val splashHeight = outputSize.height / 4

            images.forEachIndexed { index, image ->
                val numSplashes = 2
                repeat(numSplashes) {
                    // Corners fall in [0, width - width/4), which keeps the splash's nominal box
                    // inside the canvas, though the polygon can reach past it.
                    val centerX = CollabResultImages.random.nextFloat() * (outputSize.width - splashWidth)
                    val centerY = CollabResultImages.random.nextFloat() * (outputSize.height - splashHeight)

                    val path = Path()
                    val center = PointF(centerX + splashWidth / 2, centerY + splashHeight / 2)
                    val radius = max(splashWidth, splashHeight).toFloat() * 0.8f

                    // Irregular polygon with a random distance per vertex
                    val numPoints = 12
                    for (i in 0 until numPoints) {
                        val angle = 2 * Math.PI.toFloat() * i / numPoints
                        // For an 800x600 output the radius is 160, so each vertex lies 112 to
                        // under 240 px from the centre.
                        val distance = radius * (0.7f + CollabResultImages.random.nextFloat() * 0.8f)
                        val x = center.x + cos(angle) * distance
                        val y = center.y + sin(angle) * distance

                        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    }
                    path.close()

                    // The save and restore pair limits the clip to this one splash.
                    canvas.save()
                    canvas.clipPath(path)

                    val scaledImage = CollabResultImages.scaleBitmap(image, outputSize)
                    // This reset is needed because the tint below leaves the paint at alpha 102,
                    // and without it the next bitmap would draw at that alpha.
                    paint.alpha = 255
                    canvas.drawBitmap(scaledImage, 0f, 0f, paint)

                    // Hues spread evenly over the list, so 3 images get 0, 120 and 240 degrees at
                    // 40% opacity.
                    paint.color = Color.HSVToColor(102, floatArrayOf(
                        index.toFloat() / images.size * 360,
                        0.7f,
                        0.8f
                    ))
                    canvas.drawRect(0f, 0f, outputSize.width, outputSize.height, paint)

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
