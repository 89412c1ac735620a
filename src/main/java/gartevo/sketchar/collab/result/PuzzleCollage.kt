package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.SizeF

/**
 * Cuts the output into a 4x4 grid of paths. Each path clips an image scaled to the whole output,
 * so a piece shows the part of that image under its cell.
 */
internal class PuzzleCollage(
    private val images: List<Bitmap>,
    private val outputSize: SizeF,
) {
    fun build(): Bitmap? {
        return try {
            if (images.isEmpty()) return null

            val result = Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Create puzzle piece paths
            val gridSize = 4 // 4x4 grid
            val pieceWidth = outputSize.width / gridSize
            val pieceHeight = outputSize.height / gridSize
            val puzzlePieces = mutableListOf<Path>()

            // Create puzzle piece paths with interlocking edges
            for (row in 0 until gridSize) {
                for (col in 0 until gridSize) {
                    val piece = Path()
                    val startX = col * pieceWidth
                    val startY = row * pieceHeight
                    // The knob depends on width alone and is also used vertically. For 1000x800 a
                    // piece is 250x200 and the knob is 50.
                    val knobSize = pieceWidth * 0.2f // Size of the puzzle knobs

                    // Start from top-left corner
                    piece.moveTo(startX, startY + knobSize)

                    // Top edge
                    if (row > 0) {
                        // Add knob to top
                        piece.lineTo(startX + knobSize, startY)
                        piece.lineTo(startX + pieceWidth - knobSize, startY)
                    } else {
                        // Straight edge for first row
                        piece.lineTo(startX + pieceWidth, startY)
                    }

                    // Right edge
                    if (col < gridSize - 1) {
                        // Add knob to right
                        piece.lineTo(startX + pieceWidth, startY + knobSize)
                        // Reaches knobSize past the cell's right side, into the next column. The
                        // left edge below reaches the same distance back, so inner pieces overlap.
                        piece.lineTo(startX + pieceWidth + knobSize, startY + pieceHeight - knobSize)
                    } else {
                        // Straight edge for last column
                        piece.lineTo(startX + pieceWidth, startY + pieceHeight)
                    }

                    // Bottom edge
                    if (row < gridSize - 1) {
                        // Add knob to bottom
                        piece.lineTo(startX + pieceWidth - knobSize, startY + pieceHeight)
                        piece.lineTo(startX + knobSize, startY + pieceHeight)
                    } else {
                        // Straight edge for last row
                        piece.lineTo(startX, startY + pieceHeight)
                    }

                    // Left edge
                    if (col > 0) {
                        // Add knob to left
                        piece.lineTo(startX, startY + pieceHeight - knobSize)
                        piece.lineTo(startX - knobSize, startY + knobSize)
                    } else {
                        // Straight edge for first column
                        piece.lineTo(startX, startY + knobSize)
                    }

                    piece.close()
                    puzzlePieces.add(piece)
                }
            }

            // Draw puzzle pieces in random order
            puzzlePieces.shuffled(CollabResultImages.random).forEachIndexed { index, piece ->
                val imageIndex = index % images.size
                // Sixteen pieces cycle through the images. With 3 images the first gets 6 pieces,
                // and the shuffle decides which cells those are.
                val image = images[imageIndex]

                canvas.save()
                canvas.clipPath(piece)

                // Scale and draw the image
                val scaledBitmap = CollabResultImages.scaleBitmap(image, outputSize)
                // The image is rescaled for every piece: 16 scaled bitmaps, each recycled after
                // use.
                canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)

                // Add puzzle piece outline
                paint.clearShadowLayer()
                paint.color = Color.BLACK
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                canvas.drawPath(piece, paint)

                canvas.restore()
                scaledBitmap.recycle()
            }

            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
