/*
 * Cuts the output into a 4x4 grid of tiles with notched inner edges, then fills the tiles in a
 * shuffled order, cycling through the bitmaps. Each tile clips its bitmap, scaled to the full
 * output size and drawn at the origin, so neighbouring tiles show matching regions of different
 * images. Each tile gets a 2 px black outline. Returns null for an empty list or on any exception.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.SizeF

@Suppress("unused")
internal suspend fun CollabResultService.shuffledTileMosaic(bitmaps: List<Bitmap>, size: SizeF): Bitmap? {
    return try {
        if (bitmaps.isEmpty()) return null

        val output = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val gridSize = 4
        val tileWidth = size.width / gridSize
        // For an 800x800 output, tiles are 200x200 and jag is 40; jag comes from the width but is
        // also used for vertical offsets.
        val tileHeight = size.height / gridSize

        val tiles = mutableListOf<Path>()
        for (y in 0 until gridSize) {
            for (x in 0 until gridSize) {
                val tilePath = Path()
                val xPos = x * tileWidth
                val yPos = y * tileHeight
                // Offset used to cut the jagged edges between neighbouring tiles
                val jag = tileWidth * 0.2f

                // Each outline starts jag below the tile's top-left corner and goes clockwise:
                // top, right, bottom, then left edge.
                tilePath.moveTo(xPos, yPos + jag)

                // Edges on the canvas border stay straight; inner top edges get cut corners, e.g.
                // tile (0,1) at 200x200 runs from (0,240) to (40,200) to (160,200).
                if (y > 0) {
                    tilePath.lineTo(xPos + jag, yPos)
                    tilePath.lineTo(xPos + tileWidth - jag, yPos)
                } else {
                    tilePath.lineTo(xPos + tileWidth, yPos)
                }

                if (x < gridSize - 1) {
                    tilePath.lineTo(xPos + tileWidth, yPos + jag)
                    // The right edge pokes jag past the tile into its neighbour, and the left edge
                    // (290) pokes back, so neighbouring tiles overlap and the later-drawn one
                    // covers the shared strip.
                    tilePath.lineTo(xPos + tileWidth + jag, yPos + tileHeight - jag)
                } else {
                    tilePath.lineTo(xPos + tileWidth, yPos + tileHeight)
                }

                if (y < gridSize - 1) {
                    tilePath.lineTo(xPos + tileWidth - jag, yPos + tileHeight)
                    tilePath.lineTo(xPos + jag, yPos + tileHeight)
                } else {
                    tilePath.lineTo(xPos, yPos + tileHeight)
                }

                if (x > 0) {
                    tilePath.lineTo(xPos, yPos + tileHeight - jag)
                    tilePath.lineTo(xPos - jag, yPos + jag)
                } else {
                    tilePath.lineTo(xPos, yPos + jag)
                }

                tilePath.close()
                tiles.add(tilePath)
            }
        }

        // With 3 bitmaps, the 16 shuffled tiles take bitmaps 0,1,2,0,… so bitmap 0 fills 6 tiles
        // and the others fill 5 each.
        tiles.shuffled(random).forEachIndexed { tileIndex, path ->
            val bitmapIndex = tileIndex % bitmaps.size
            canvas.save()
            canvas.clipPath(path)
            val image = scaleImage(bitmaps[bitmapIndex], size)
            canvas.drawBitmap(image, 0f, 0f, paint)
            // These settings stay on the paint into the next tile's drawBitmap; only the outline
            // uses the stroke style.
            paint.setShadowLayer(0f, 0f, 0f, 0)
            paint.color = Color.BLACK
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            canvas.drawPath(path, paint)
            canvas.restore()
            // The full-size scaled copy is made and freed once per tile, 16 times in all.
            image.recycle()
        }

        output
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
