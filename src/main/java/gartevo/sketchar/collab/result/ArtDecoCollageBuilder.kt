/*
 * Builds one collage bitmap with a light grey background, a faint frame shadow with four
 * triangles, the first image centred, and every other image as a small bordered tile on an ellipse
 * around the centre. One Canvas and one Paint serve every step, so paint settings from earlier
 * draws stay set for later ones. An empty list returns null, and so does any exception, such as a
 * non-positive size rejected by Bitmap.createBitmap; the exception is printed first.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.SizeF
import kotlin.math.cos
import kotlin.math.sin

class ArtDecoCollageBuilder(
    private val images: List<Bitmap>,
    private val outputSize: SizeF
) {
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val result = Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(Color.rgb(242, 242, 242))

            val mainImageSize = SizeF(outputSize.width * 0.6f, outputSize.height * 0.6f)
            val decorationSize = SizeF(outputSize.width * 0.2f, outputSize.height * 0.2f)

            val mainImage = images.first()
            // The main area is 60% of each dimension, centred horizontally and starting 20% down,
            // so a 1000x800 output gives (200, 160, 800, 640).
            val mainRect = RectF(
                (outputSize.width - mainImageSize.width) / 2,
                outputSize.height * 0.2f,
                (outputSize.width + mainImageSize.width) / 2,
                outputSize.height * 0.2f + mainImageSize.height
            )

            val framePath = Path().apply {
                moveTo(mainRect.left, mainRect.top)
                lineTo(mainRect.right, mainRect.top)
                lineTo(mainRect.right, mainRect.bottom)
                lineTo(mainRect.left, mainRect.bottom)
                close()
            }

            // Small triangles placed on each side of the main frame
            val decorSize = mainImageSize.width * 0.1f
            // Angles of 0, 90, 180 and 270 degrees put one triangle past each side. For 1000x800,
            // decorSize is 60 and the right triangle's tip is at (860, 400), with its other
            // corners 60 px out at +/-45 degrees, so it points away from the frame.
            for (i in 0 until 4) {
                val angle = i * Math.PI.toFloat() / 2
                val centerX = mainRect.centerX() + cos(angle) * (mainImageSize.width / 2 + decorSize)
                val centerY = mainRect.centerY() + sin(angle) * (mainImageSize.height / 2 + decorSize)

                framePath.addPath(Path().apply {
                    moveTo(centerX, centerY)
                    lineTo(centerX + cos(angle + Math.PI.toFloat()/4) * decorSize,
                        centerY + sin(angle + Math.PI.toFloat()/4) * decorSize)
                    lineTo(centerX + cos(angle - Math.PI.toFloat()/4) * decorSize,
                        centerY + sin(angle - Math.PI.toFloat()/4) * decorSize)
                    close()
                })
            }

            paint.color = Color.argb(25, 0, 0, 0)
            // The frame is filled before the main image, so the image then covers the rectangle as
            // far as it reaches.
            canvas.drawPath(framePath, paint)

            val scaledMainImage = CollabResultImages.scaleBitmap(mainImage, mainImageSize)
            canvas.drawBitmap(scaledMainImage, mainRect.left, mainRect.top, null)
            // The scaled bitmap is recycled once drawn and must not be used afterwards.
            scaledMainImage.recycle()

            // Remaining images are arranged on a circle around the center
            val decoImages = images.drop(1)
            // Index 0 here is the second image. With n images the step is 360/(n-1) degrees, so 4
            // images sit at 0, 120 and 240 degrees on an ellipse with radii of 30% of each
            // dimension. These tiles are drawn last and can overlap the main image.
            decoImages.forEachIndexed { index, image ->
                val angle = index * 2 * Math.PI.toFloat() / (images.size - 1)
                val centerX = outputSize.width / 2 + cos(angle) * (outputSize.width * 0.3f)
                val centerY = outputSize.height / 2 + sin(angle) * (outputSize.height * 0.3f)

                val rect = RectF(
                    centerX - decorationSize.width / 2,
                    centerY - decorationSize.height / 2,
                    centerX + decorationSize.width / 2,
                    centerY + decorationSize.height / 2
                )

                val scaledImage = CollabResultImages.scaleBitmap(image, decorationSize)
                canvas.drawBitmap(scaledImage, rect.left, rect.top, null)

                // The shared paint keeps this stroke style and alpha for every later tile.
                paint.color = Color.argb(51, 0, 0, 0)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                canvas.drawRect(rect, paint)

                scaledImage.recycle()
            }

            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
