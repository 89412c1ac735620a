package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

/**
 * Renders a mosaic of small tiles, each showing a randomly chosen image.
 */
internal class RandomMosaicRenderer(
    private val bitmaps: List<Bitmap>,
    private val canvasSize: SizeF
) {
    /**
     * Renders the collage as a grid of randomly chosen tiles.
     * @return The rendered bitmap or null if an error occurs.
     */
    fun render(): Bitmap? {
        try {
            if (bitmaps.isEmpty()) return null
            
            val result = Bitmap.createBitmap(
                canvasSize.width.toInt(), 
                canvasSize.height.toInt(), 
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            
            // Calculate dimensions for tiny squares
            val tileSize = 10f
            // Truncation drops partial tiles. A 1005-pixel-wide canvas gets 100 tiles, leaving a
            // 5-pixel strip undrawn.
            val tilesX = (canvasSize.width / tileSize).toInt()
            val tilesY = (canvasSize.height / tileSize).toInt()
            
            // Create a grid of small cells with random images
            for (y in 0 until tilesY) {
                for (x in 0 until tilesX) {
                    // Choose a random image for this cell
                    val randomIndex = CollabResultService.random.nextInt(bitmaps.size)
                    // nextInt returns 0 to size - 1, and the list is known to be non-empty here.
                    val bitmap = bitmaps[randomIndex]
                    
                    // Define the destination rectangle - a small square in the grid
                    val dstRect = RectF(
                        x * tileSize,
                        y * tileSize,
                        (x + 1) * tileSize,
                        (y + 1) * tileSize
                    )
                    
                    // Scale the image to fit the tiny square
                    val scaledBitmap = CollabResultService.scaleImage(
                        bitmap,
                        SizeF(tileSize, tileSize)
                    )
                    
                    canvas.drawBitmap(
                        scaledBitmap,
                        dstRect.left,
                        dstRect.top,
                        paint
                    )
                    
                    // One scaled copy is made per tile and freed at once. A 1000x1000 canvas
                    // creates 10,000 of them.
                    scaledBitmap.recycle()
                }
            }
            
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
