/*
 * Builds a collage on a black canvas by drawing four hexagonal fragments for each image at random
 * spots. Each fragment clips a shrunken copy of its image, tints it with a hue tied to the image's
 * place in the list, and outlines it in black. Shapes and positions come from the shared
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

internal fun StainedGlassCollageCoroutine(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    try {
        if (images.isEmpty()) return null

        val result =
            Bitmap.createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawColor(Color.BLACK)

        // Each fragment is a fifth of the output per side, e.g. 200x200 for a 1000x1000 output.
        val pieceSize =
            SizeF(outputSize.width * 0.2f, outputSize.height * 0.2f)
        for ((imageIndex, image) in images.withIndex()) {
            for (i in 0 until 4) {
                // Centers fall in [pieceSize, output), e.g. x from 200 up to 1000 in that case, so
                // fragments near the right or bottom edge are partly cut off by the bitmap bounds.
                val x: Float =
                    CollabResultImages.random
                        .nextFloat() * (outputSize.width - pieceSize.width) + pieceSize.width
                val y: Float =
                    CollabResultImages.random
                        .nextFloat() * (outputSize.height - pieceSize.height) + pieceSize.height
                val position = PointF(x, y)

                // Hexagon with a randomly jittered radius per corner
                val path = Path()
                val sides = 6
                for (side in 0 until sides) {
                    // Each corner's distance is half the piece width times a factor in [0.8, 1.2),
                    // i.e. 80 to 120 pixels for a 200-wide piece.
                    val radius: Float =
                        pieceSize.width * 0.5f * (CollabResultImages.random
                            .nextFloat() * 0.4f + 0.8f)
                    val pointX =
                        position.x + radius * cos((side * 2 * PI.toFloat() / sides).toDouble())
                            .toFloat()
                    val pointY =
                        position.y + radius * sin((side * 2 * PI.toFloat() / sides).toDouble())
                            .toFloat()

                    if (side == 0) {
                        path.moveTo(pointX, pointY)
                    } else {
                        path.lineTo(pointX, pointY)
                    }
                }
                path.close()

                // save and restore bracket the clip so each hexagon limits only its own fragment's
                // drawing.
                canvas.save()
                canvas.clipPath(path)

                val scaledImage =
                    CollabResultImages.scaleBitmap(image, pieceSize)
                // The scaled image is centered on the hexagon center, so the clip trims its
                // corners.
                canvas.drawBitmap(
                    scaledImage,
                    position.x - pieceSize.width / 2,
                    position.y - pieceSize.height / 2,
                    paint
                )

                paint.style = Paint.Style.FILL
                // Hue spreads the images evenly round the color wheel, e.g. 3 images get 0, 120
                // and 240 degrees. Alpha 76 of 255 lets the image show through the tint.
                paint.color = Color.HSVToColor(
                    76,
                    floatArrayOf(
                        imageIndex.toFloat() / images.size * 360, 0.8f,
                        0.9f
                    )
                )
                canvas.drawPath(path, paint)

                paint.color = Color.BLACK
                // The outline is drawn while the clip is still active, so only the inner half of
                // the 2-pixel stroke shows.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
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
