/*
 * Splits the output into equal vertical strips, one per bitmap, each showing the matching column
 * range of that bitmap scaled to the full output size. Returns null for an empty list or on any
 * exception.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

@Suppress("unused")
internal suspend fun CollabResultService.stripCollage(bitmaps: List<Bitmap>, size: SizeF): Bitmap? {
    return try {
        if (bitmaps.isEmpty()) return null

        val output = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // With width 1000 and 3 bitmaps, each strip is about 333.33 px wide.
        val stripWidth = size.width / bitmaps.size

        bitmaps.forEachIndexed { i, bitmap ->
            // Strips are laid out from right to left
            val left = (bitmaps.size - 1 - i) * stripWidth
            val rect = RectF(left, 0f, left + stripWidth, size.height)
            val image = scaleImage(bitmap, size)
            val cropped = Bitmap.createBitmap(image,
                left.toInt(), 0, stripWidth.toInt(), size.height.toInt())
            canvas.drawBitmap(cropped, left, 0f, paint)
            cropped.recycle()
            image.recycle()

        }
        output
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
