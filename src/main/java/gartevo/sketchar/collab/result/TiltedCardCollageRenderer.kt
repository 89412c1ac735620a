package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Renders a collage with cards that are rotated and arranged in a scattered pattern.
 */
internal class TiltedCardCollageRenderer(
    private val bitmaps: List<Bitmap>,
    private val canvasSize: SizeF
) {
    /**
     * Renders the collage with tilted cards.
     * @return The rendered bitmap or null if an error occurs.
     */
    fun render(): Bitmap? {
        try {
            // An empty list returns null before any bitmap is allocated.
            if (bitmaps.isEmpty()) return null
            
            val result = Bitmap.createBitmap(
                canvasSize.width.toInt(),
                canvasSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Clean background
            canvas.drawColor(android.graphics.Color.rgb(242, 242, 242))

            // Card dimensions (25% of canvas)
            val cardSize = SizeF(
                canvasSize.width * 0.25f,
                canvasSize.height * 0.25f
            )

            // Border width (padding inside card)
            val borderWidth = 15f

            // Usable area inside card
            val contentSize = SizeF(
                cardSize.width - borderWidth * 2,
                cardSize.height - borderWidth * 2
            )

            // Calculate grid layout for initial positions
            val columns = ceil(sqrt(bitmaps.size.toDouble())).toInt()
            // Same layout as a square-ish grid: 5 bitmaps give 3 columns and 2 rows.
            val rows = ceil(bitmaps.size / columns.toDouble()).toInt()

            // Add some padding between cards
            val cellPadding = cardSize.width * 0.1f

            // Calculate grid dimensions
            val gridWidth = columns * (cardSize.width + cellPadding) - cellPadding
            // Padding goes only between cards, hence the final subtraction. Three 100-wide cards
            // with 10-pixel padding span 320.
            val gridHeight = rows * (cardSize.height + cellPadding) - cellPadding

            // Center the grid
            val gridOffsetX = (canvasSize.width - gridWidth) / 2
            // These offsets go negative once the grid outgrows the canvas. Each card plus its
            // padding takes 27.5% of the width, so 4 columns span 107.5% and spill equally past
            // both edges.
            val gridOffsetY = (canvasSize.height - gridHeight) / 2

            bitmaps.forEachIndexed { index, bitmap ->
                val col = index % columns
                val row = index / columns

                // Initial position in grid
                val initialX = gridOffsetX + col * (cardSize.width + cellPadding)
                val initialY = gridOffsetY + row * (cardSize.height + cellPadding)

                // Add slight random offset
                val offsetX = initialX + CollabResultService.random.nextFloat() * 20 - 10
                // Each card is jittered by up to ±10 pixels on each axis.
                val offsetY = initialY + CollabResultService.random.nextFloat() * 20 - 10

                // Rotation between -7.5° and +7.5°
                val rotation = (CollabResultService.random.nextFloat() * PI.toFloat() / 12) - (PI.toFloat() / 24)

                // Save canvas state before transformations
                canvas.save()

                // Draw only the card background first (with shadow)
                paint.color = android.graphics.Color.WHITE
                // paint is shared with the stroke pass below, so colour and style are reset for
                // every card.
                paint.style = Paint.Style.FILL
                paint.setShadowLayer(
                    8f,  // radius
                    3f,  // dx
                    3f,  // dy
                    android.graphics.Color.argb(51, 0, 0, 0)  // solid 0.2 opacity
                )

                // Transform canvas for tilted card
                canvas.translate(offsetX + cardSize.width/2, offsetY + cardSize.height/2)
                // Rotates about the card centre by moving there, turning and moving back, so the
                // card can then be drawn from (0, 0). The order matters because each call acts on
                // the already transformed canvas. The radians are converted to degrees here, so
                // π/24 becomes 7.5°.
                canvas.rotate(rotation * 180 / PI.toFloat())
                canvas.translate(-cardSize.width/2, -cardSize.height/2)

                // Draw white card background
                canvas.drawRect(
                    0f,
                    0f,
                    cardSize.width,
                    cardSize.height,
                    paint
                )

                // Draw the actual image
                val scaledBitmap = CollabResultService.scaleImage(bitmap, contentSize)
                // Offsetting by borderWidth, together with contentSize, leaves a 15-pixel frame on
                // every side.
                canvas.drawBitmap(scaledBitmap, borderWidth, borderWidth, paint)

                // Draw subtle border to make it look like a polaroid/card
                paint.color = android.graphics.Color.argb(25, 0, 0, 0)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                canvas.drawRect(0f, 0f, cardSize.width, cardSize.height, paint)

                // Restore canvas state
                canvas.restore()

                // Freed only after the draw, since the scaled copy is needed until then.
                scaledBitmap.recycle()
            }

            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
