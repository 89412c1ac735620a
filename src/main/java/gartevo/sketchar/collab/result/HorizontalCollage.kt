/*
 * Stacks the images as equal horizontal bands, top to bottom in list order. Each band is the
 * matching vertical slice of its own image scaled to the full output size. An empty list or any
 * exception returns null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

 internal fun createHorizontalCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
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

        // Calculate each section height
        val sectionHeight = outputSize.height / images.size

        images.forEachIndexed { index, image ->
            val rect = RectF(
                0f,
                index * sectionHeight,
                outputSize.width,
                index * sectionHeight + sectionHeight
            )
            val scaledBitmap = CollabResultImages.scaleBitmap(image, outputSize)

            // Crop the scaled bitmap to fit section
            val cropped = Bitmap.createBitmap(scaledBitmap,
                0, (index * sectionHeight).toInt(),
                outputSize.width.toInt(), sectionHeight.toInt()
            )

            canvas.drawBitmap(cropped, 0f, index * sectionHeight, paint)
            cropped.recycle()
            scaledBitmap.recycle()
        }

        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
