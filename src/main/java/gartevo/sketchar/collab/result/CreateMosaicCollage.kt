package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Creates a mosaic-style collage by dividing the output size into a grid.
 * Each image is scaled to fit its grid cell and maintains its aspect ratio.
 * @param images List of input bitmaps
 * @param outputSize Size of the collage
 * @return Generated mosaic bitmap
 */
fun createMosaicCollage(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    // Any Exception is printed and turned into null, as is an empty list.
    try {
        if (images.isEmpty()) return null
        val collage = Bitmap.createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(collage)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Calculate grid size
        val gridSize = ceil(sqrt(images.size.toDouble())).toInt()
        // Columns are ceil(√n) and rows are ceil(n / columns). 5 images give 3×2 and 10 give 4×3.
        val tileCount = ceil(images.size.toDouble() / gridSize).toInt()

        val tileSize = SizeF(
            outputSize.width / gridSize,
            outputSize.height / tileCount
        )

        // Tiles fill row by row. Cells left over in the last row stay transparent because no
        // background is drawn.
        images.forEachIndexed { index, bitmap ->
            val row = index / gridSize
            val col = index % gridSize

            val destinationRect = RectF(
                col * tileSize.width,
                row * tileSize.height,
                (col + 1) * tileSize.width,
                (row + 1) * tileSize.height
            )

            // Calculate aspect ratios
            val sourceRatio = bitmap.width.toFloat() / bitmap.height
            val destRatio = tileSize.width / tileSize.height

            val scaledSize: SizeF
            // A source wider than its tile fits the tile width, otherwise the tile height, so it
            // never overflows. A 400×200 image in a 300×300 tile becomes 300×150 and is shifted
            // down 75 px.
            if (sourceRatio > destRatio) {
                scaledSize = SizeF(
                    tileSize.width,
                    tileSize.width / sourceRatio
                )
            } else {
                scaledSize = SizeF(
                    tileSize.height * sourceRatio,
                    tileSize.height
                )
            }

            // Center the image in its tile
            val xOffset = (tileSize.width - scaledSize.width) / 2
            val yOffset = (tileSize.height - scaledSize.height) / 2
            val scaledBitmap =
                CollabResultService.scaleImage(bitmap, scaledSize)
            canvas.drawBitmap(
                scaledBitmap,
                destinationRect.left + xOffset,
                destinationRect.top + yOffset,
                paint
            )
            scaledBitmap.recycle()
        }
        return collage
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

}
