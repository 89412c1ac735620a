package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

/**
 * Creates a pixel shuffle style collage by randomly picking fragments from input images.
 * @param images List of input bitmaps
 * @param outputSize Size of the collage
 * @return Generated collage bitmap
 */
fun createPixelShuffleCollage(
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

        // Define chaos grid size
        val chaosSize = 10f
        // The cell count truncates, so a 1005 px width gives 100 columns and the last 5 px stay
        // unpainted.
        val cols = (outputSize.width / chaosSize).toInt()
        val rows = (outputSize.height / chaosSize).toInt()
        for (row in 0 until rows) {
            for (col in 0 until cols) {
                // Randomly pick an image for each cell
                val sourceImage = images[CollabResultService.random.nextInt(images.size)]

                // Define destination rect
                val x = col * chaosSize
                val y = row * chaosSize
                val destRect = RectF(
                    x, y,
                    x + chaosSize,
                    y + chaosSize
                )
                // The whole source image is scaled to 10×10 for every cell, creating and recycling
                // rows × cols bitmaps. A 1080×1000 output makes 10,800 of them.
                val scaledBitmap = CollabResultService.scaleImage(
                    sourceImage, SizeF(chaosSize, chaosSize)
                )
                canvas.drawBitmap(
                    scaledBitmap, destRect.left,
                    destRect.top, paint
                )
                scaledBitmap.recycle()
            }
        }
        return collage
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
