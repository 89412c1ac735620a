/*
 * Draws all the given bitmaps into one ARGB_8888 bitmap of canvasSize, filling a near-square grid
 * row by row. Each image keeps its aspect ratio, is scaled by CollabResultService.scaleImage to
 * the largest size fitting its cell, and is centered in that cell. An empty list or any exception
 * gives null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Renders a collage in a uniform grid layout.
 */
internal class GridCollageRenderer(
    private val bitmaps: List<Bitmap>,
    private val canvasSize: SizeF
) {
    /**
     * Renders the collage using a uniform grid.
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
            
            // Calculate grid and image layout
            val columns = ceil(sqrt(bitmaps.size.toDouble())).toInt()
            // Example: 5 bitmaps give columns = ceil(sqrt 5) = 3 and rows = ceil(5 / 3) = 2, so
            // the last row holds two images and one cell stays empty.
            val rows = ceil(bitmaps.size / columns.toDouble()).toInt()
            
            val cellSize = SizeF(
                canvasSize.width / columns, 
                canvasSize.height / rows
            )
            
            // Render grid cells
            bitmaps.forEachIndexed { index, bitmap ->
                val row = index / columns
                val col = index % columns
                
                val cellRect = RectF(
                    col * cellSize.width, 
                    row * cellSize.height, 
                    (col + 1) * cellSize.width, 
                    (row + 1) * cellSize.height
                )
                
                // Calculate aspect-fit dimensions
                val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                val cellRatio = cellSize.width / cellSize.height

                // An image wider than its cell fills the cell width. Example: a 200x100 image
                // (ratio 2) in a 300x300 cell (ratio 1) fits to 300x150. Equal ratios take the
                // height branch and fill the cell exactly.
                val fittedSize = if (aspectRatio > cellRatio) {
                    // Width-constrained
                    SizeF(cellSize.width, cellSize.width / aspectRatio)
                } else {
                    // Height-constrained
                    SizeF(cellSize.height * aspectRatio, cellSize.height)
                }
                
                val left = cellRect.left + (cellSize.width - fittedSize.width) / 2
                // Continuing the example, the 150-pixel gap splits evenly, so the image starts 75
                // pixels below the cell top and flush with its left edge.
                val top = cellRect.top + (cellSize.height - fittedSize.height) / 2

                // Generate scaled image and draw it
                val scaledBitmap = CollabResultService.scaleImage(bitmap, fittedSize)
                canvas.drawBitmap(scaledBitmap, left, top, paint)
                // The scaled bitmap is not needed once it has been drawn into result.
                scaledBitmap.recycle()
            }
            
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
