/*
 * Lays the images in a near-square grid in row-major order. Each image is fitted inside its cell
 * without distortion and centred, which leaves transparent bars where the aspect ratios differ. An
 * empty list or any exception returns null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import kotlin.math.ceil
import kotlin.math.sqrt

 internal fun createMosaicCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
    try {
        if (images.isEmpty()) return null

        val result =
            Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Calculate grid dimensions
        val cols = ceil(sqrt(images.size.toDouble())).toInt()
        val rows = ceil(images.size.toDouble() / cols).toInt()

        val cellSize = SizeF(
            outputSize.width / cols,
            outputSize.height / rows
        )

        images.forEachIndexed { index, image ->
            val row = index / cols
            val col = index % cols

            val rect = RectF(
                col * cellSize.width,
                row * cellSize.height,
                (col + 1) * cellSize.width,
                (row + 1) * cellSize.height
            )

            // Scale image to fit cell while maintaining aspect ratio
            val aspectRatio = image.width.toFloat() / image.height.toFloat()
            // An image wider than the cell fills the cell width: a 16:9 image in a 400x300 cell
            // becomes 400x225 and sits 37.5 px below the cell top.
            val scaledSize = if (aspectRatio > cellSize.width / cellSize.height) {
                SizeF(cellSize.width, cellSize.width / aspectRatio)
            } else {
                SizeF(cellSize.height * aspectRatio, cellSize.height)
            }

            val x = rect.left + (cellSize.width - scaledSize.width) / 2
            val y = rect.top + (cellSize.height - scaledSize.height) / 2

            val scaledImage = CollabResultImages.scaleBitmap(image, scaledSize)
            canvas.drawBitmap(scaledImage, x, y, paint)
            scaledImage.recycle()
        }

        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
