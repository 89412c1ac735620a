/*
 * Arranges the images in a two-column grid on black. Each cell is a white frame holding the image,
 * scaled into a 10 px inset and tinted with a translucent hue set by its list position. An empty
 * list or any exception returns null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

internal fun createPhotoBoothCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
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
        canvas.drawColor(Color.BLACK)

        // There are at least two rows, otherwise one per pair: 1 image leaves three cells empty,
        // and 5 images give 3 rows.
        val rows = maxOf(2, (images.size + 1) / 2)
        val cellSize = SizeF(outputSize.width / 2, outputSize.height / rows)  // 2 columns, 2 rows for up to four images

        images.forEachIndexed { index, image ->
            val row = index / 2
            val col = index % 2

            val x = col * cellSize.width
            val y = row * cellSize.height

            // Draw white border
            paint.color = Color.WHITE
            canvas.drawRect(x, y, x + cellSize.width, y + cellSize.height, paint)

            // Draw image with border
            val borderSize = 10f
            // For example, a 500x500 cell gives a 480x480 image area inside a 10 px white margin.
            val innerRect = RectF(
                x + borderSize,
                y + borderSize,
                x + cellSize.width - borderSize,
                y + cellSize.height - borderSize
            )

            val scaledImage = CollabResultImages.scaleBitmap(
                image,
                SizeF(innerRect.width(), innerRect.height())
            )
            canvas.drawBitmap(scaledImage, innerRect.left, innerRect.top, paint)

            // Add vintage color tint
            paint.color = Color.HSVToColor(0x33, floatArrayOf(
                index.toFloat() / images.size * 360,
                0.5f,
                1.0f
            ))
            canvas.drawRect(innerRect, paint)

            scaledImage.recycle()
        }

        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
