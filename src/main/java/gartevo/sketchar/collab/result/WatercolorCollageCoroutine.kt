/*
 * Paints each image three times as blob-shaped patches on an off-white canvas. Each patch is an
 * eight-point closed outline of wobbly quadratic curves. It clips a shrunken copy of the image and
 * is then lightened with a translucent white wash. Shapes and positions come from
 * CollabResultImages.random. An empty list or any exception yields null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

internal fun WatercolorCollageCoroutine(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    try {
        if (images.isEmpty()) return null

        val resultBitmap =
            Bitmap.createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawColor(Color.rgb(250, 250, 242))

        // Patches are 30% of the output per side, e.g. 300x300 for 1000x1000. Centers fall in
        // [300, 1000), so patches near the right or bottom edge are partly cut off.
        val brushSize =
            SizeF(outputSize.width * 0.3f, outputSize.height * 0.3f)

        for (originalBitmap in images) {
            for (i in 0 until 3) {
                val x: Float =
                    CollabResultImages.random
                        .nextFloat() * (outputSize.width - brushSize.width) + brushSize.width
                val y: Float =
                    CollabResultImages.random
                        .nextFloat() * (outputSize.height - brushSize.height) + brushSize.height
                val position = PointF(x, y)

                val brushPath = Path()
                val points = 8
                // Holds the previous curve end rather than a list; each segment's control point is
                // built from it.
                val pointList = PointF()

                for (point in 0 until points) {
                    // The radius is half the brush width times [0.7, 1.3), e.g. 105 to 195 pixels
                    // for a 300-wide brush.
                    val radius: Float =
                        brushSize.width * 0.5f * (CollabResultImages.random
                            .nextFloat() * 0.6f + 0.7f)
                    val pointX =
                        position.x + radius * cos((point * 2 * PI.toFloat() / points).toDouble()).toFloat()
                    val pointY =
                        position.y + radius * sin((point * 2 * PI.toFloat() / points).toDouble()).toFloat()

                    if (point == 0) {
                        brushPath.moveTo(pointX, pointY)
                        pointList.set(pointX, pointY)
                    } else {
                        // Same random offset shifts both the control point and the end point
                        val offsetX = (CollabResultImages.random
                            .nextFloat() * 2 - 1) * 10
                        val offsetY = (CollabResultImages.random
                            .nextFloat() * 2 - 1) * 10
                        // For example, a previous end of (100,100), this point at (140,120) and
                        // offsets (5,-3) give control (125,107) and end (145,117).
                        val controlX =
                            (pointX + pointList.x) / 2 + offsetX
                        val controlY =
                            (pointList.y + pointY) / 2 + offsetY
                        val endX = pointX + offsetX
                        val endY = pointY + offsetY
                        brushPath.quadTo(controlX, controlY, endX, endY)
                        pointList.set(endX, endY)
                    }
                }
                // The first point gets no offset, and close joins the last curve end back to it
                // with a straight line.
                brushPath.close()

                canvas.save()
                canvas.clipPath(brushPath)

                val scaledImage =
                    CollabResultImages.scaleBitmap(originalBitmap, brushSize)
                // The previous patch's wash left the paint alpha at 76, and drawBitmap uses the
                // paint's alpha. Without this reset, every patch after the first would be faint.
                paint.alpha = 255
                canvas.drawBitmap(
                    scaledImage,
                    position.x - brushSize.width / 2,
                    position.y - brushSize.height / 2,
                    paint
                )

                // The paint style stays at its default fill, so this wash lightens the whole
                // clipped patch by about 30%.
                paint.color = Color.argb(76, 255, 255, 255)
                canvas.drawPath(brushPath, paint)

                canvas.restore()
                scaledImage.recycle()
            }
        }

        return resultBitmap
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
