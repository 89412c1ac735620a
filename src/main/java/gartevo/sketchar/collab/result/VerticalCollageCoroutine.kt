/*
 * Splits the output into equal vertical strips, one per image. Each image is scaled to the full
 * output size, and the slice at its strip's position is copied in, so the strips line up as one
 * picture. An empty list or any exception yields null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

internal fun VerticalCollageCoroutine(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    try {
        if (images.isEmpty()) return null

        val resultBitmap =
            Bitmap.createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // For example, a 900-wide output with 3 images gives 300-pixel strips: the first image
        // lands at 600 and the last at 0.
        val stripWidth = outputSize.width / images.size

        for ((index, originalBitmap) in images.withIndex()) {
            // Strips are laid out right to left in list order
            val stripLeft = (images.size - 1 - index) * stripWidth
            val destRect = RectF(
                stripLeft, 0f,
                stripLeft + stripWidth, outputSize.height
            )

            val scaledBitmap =
                CollabResultImages.scaleBitmap(originalBitmap, outputSize)

            // The crop offset and width are truncated to whole pixels, while drawing uses the
            // unrounded left edge.
            val sourceStrip = Bitmap.createBitmap(
                scaledBitmap,
                stripLeft.toInt(),
                0,
                stripWidth.toInt(),
                outputSize.height.toInt()
            )

            canvas.drawBitmap(sourceStrip, stripLeft, 0f, paint)
            sourceStrip.recycle()
            scaledBitmap.recycle()
        }

        return resultBitmap
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
