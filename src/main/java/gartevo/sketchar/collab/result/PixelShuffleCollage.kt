/*
 * Builds a mosaic bitmap by splitting the output into 10-pixel square cells. Each cell is filled
 * with one input image shrunk to the cell, picked at random per cell from the shared random source
 * in CollabResultImages. An empty list or any exception gives null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

internal class PixelShuffleCollage(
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

            // Define pixel size (smaller number = more pixels)
            val pixelSize = 10f
            // Cell counts are truncated, so a 1005 px width gives 100 columns and the last 5 px
            // stay transparent.
            val cols = (outputSize.width / pixelSize).toInt()
            val rows = (outputSize.height / pixelSize).toInt()

            // Create a grid of pixels
            for (y in 0 until rows) {
                for (x in 0 until cols) {
                    // Randomly select an image for this pixel
                    val imageIndex = CollabResultImages.random.nextInt(images.size)
                    // images.size is at least one here because an empty list already returned, so
                    // the random index just above is always valid.
                    val image = images[imageIndex]

                    // Calculate pixel position
                    val pixelRect = RectF(
                        x * pixelSize,
                        y * pixelSize,
                        (x + 1) * pixelSize,
                        (y + 1) * pixelSize
                    )

                    // Draw the pixel
                    val scaledBitmap = CollabResultImages.scaleBitmap(
                        image,
                        SizeF(pixelSize, pixelSize)
                    )
                    canvas.drawBitmap(scaledBitmap, pixelRect.left, pixelRect.top, paint)
                    // Each scaled cell bitmap is recycled as soon as it is drawn, so only one
                    // exists at a time.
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
