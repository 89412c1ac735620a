package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

/**
 * Creates a photo booth style collage with white borders.
 * @param images List of input bitmaps
 * @param outputSize Size of the collage
 * @return Generated photo booth bitmap
 */
fun createPhotoBoothCollage(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    // Any Exception is printed and turned into null, as is an empty list.
    try {
        if (images.isEmpty()) return null
        val collage = Bitmap.createBitmap(
            outputSize.width.toInt(),
            outputSize.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(collage)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawColor(Color.BLACK)
        val rows = maxOf(2, (images.size + 1) / 2)
        val frameSize = SizeF(
            outputSize.width / 2,
            outputSize.height / rows
        )
        // The border is taken from every side, so a 1080×1920 output with up to four images gives
        // 540×960 frames and 520×940 images.
        val borderSize = 10f

        // Two columns of frames, half-height for up to four images: index 0 is top-left, 1
        // top-right, 2 the next row left and 3 the next row right.
        images.forEachIndexed { index, bitmap ->
            val row = index / 2
            val col = index % 2

            // Calculate frame position
            val xOffset = col * frameSize.width
            val yOffset = row * frameSize.height

            // Draw white frame
            paint.color = Color.WHITE
            // The frame is filled white first, so the 10 px margin around the image stays white.
            canvas.drawRect(
                xOffset,
                yOffset,
                xOffset + frameSize.width,
                yOffset + frameSize.height,
                paint
            )

            // Calculate image bounds within frame
            val imageRect = RectF(
                xOffset + borderSize,
                yOffset + borderSize,
                xOffset + frameSize.width - borderSize,
                yOffset + frameSize.height - borderSize
            )

            // Scale image to fit within frame borders
            val scaledBitmap = CollabResultService.scaleImage(
                bitmap,
                SizeF(imageRect.width(), imageRect.height())
            )
            canvas.drawBitmap(
                scaledBitmap,
                imageRect.left,
                imageRect.top,
                paint
            )

            // Tint the image with a translucent hue
            paint.color = Color.HSVToColor(
                0x33, floatArrayOf(
                    index.toFloat() / images.size * 360, 0.5f, 1f
                )
            )
            // The tint is drawn after the image at alpha 0x33, with hue index / n × 360.
            canvas.drawRect(imageRect, paint)
            scaledBitmap.recycle()
        }
        return collage
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
