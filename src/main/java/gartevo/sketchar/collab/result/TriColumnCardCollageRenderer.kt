package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.ceil

/**
 * Renders a collage with cards divided into three vertical columns with random positioning.
 */
internal class TriColumnCardCollageRenderer(
    private val bitmaps: List<Bitmap>,
    private val canvasSize: SizeF
) {
    /**
     * Renders the collage with three vertical card columns.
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

            // White background
            canvas.drawColor(android.graphics.Color.WHITE)

            // Card dimensions
            val cardSize = SizeF(
                canvasSize.width * 0.4f,
                canvasSize.height * 0.4f
            )

            // Border padding
            val padding = 20f
            val innerSize = SizeF(
                cardSize.width - padding * 2,
                cardSize.height - padding * 2
            )

            // Number of rows needed
            val rows = ceil(bitmaps.size / 3.0).toInt()

            // Card spacing
            val cardSpacing = cardSize.width * 0.1f

            // Draw each image in a card
            bitmaps.forEachIndexed { index, bitmap ->
                val col = index % 3  // 3 columns
                // Cards fill three per row from left to right, so index 4 is column 1, row 1.
                val row = index / 3

                // Horizontal positions - divide screen into 3 sections
                val sectionWidth = canvasSize.width / 3
                // Card left edges sit at thirds of the width. Cards are 40% wide, wider than a
                // section, so neighbouring cards overlap.
                val baseX = col * sectionWidth

                // Vertical distribution - spread evenly
                val rowStep = if (rows > 1) minOf(canvasSize.height / rows,
                        (canvasSize.height - cardSize.height) / (rows - 1)) else 0f
                val baseY = (canvasSize.height - ((rows - 1) * rowStep + cardSize.height)) / 2 +
                        row * rowStep

                // Add minimal randomness
                val offsetX = baseX + CollabResultService.random.nextFloat() * 60 - 30
                // Jitter is ±30 pixels horizontally and ±20 vertically. Rows step by at most
                // canvasSize.height / rows, which is 500 pixels for two rows on a 1000-pixel
                // canvas.
                val offsetY = baseY + CollabResultService.random.nextFloat() * 40 - 20

                // Minimal rotation
                val rotation = (CollabResultService.random.nextFloat() * PI.toFloat() / 6) - (PI.toFloat() / 12)

                // Save canvas state
                canvas.save()

                // Set shadow for card
                paint.color = android.graphics.Color.WHITE
                paint.style = Paint.Style.FILL
                paint.setShadowLayer(
                    10f, // radius
                    5f,  // dx
                    5f,  // dy
                    android.graphics.Color.argb(76, 0, 0, 0)  // 0.3 opacity
                )

                // Transform for tilted card
                canvas.translate(offsetX + cardSize.width/2, offsetY + cardSize.height/2)
                // The rotation is within ±π/12 radians (±15°) and is converted to degrees here.
                // The surrounding translates turn the card about its own centre.
                canvas.rotate(rotation * 180 / PI.toFloat())
                canvas.translate(-cardSize.width/2, -cardSize.height/2)

                // Draw card background
                canvas.drawRect(0f, 0f, cardSize.width, cardSize.height, paint)

                // Scale and draw the image
                val scaledBitmap = CollabResultService.scaleImage(bitmap, innerSize)
                // The 20-pixel offset matches innerSize, leaving an even white frame around the
                // image.
                canvas.drawBitmap(scaledBitmap, padding, padding, paint)

                // Subtle border
                paint.color = android.graphics.Color.argb(25, 0, 0, 0)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                canvas.drawRect(0f, 0f, cardSize.width, cardSize.height, paint)

                // Restore canvas
                canvas.restore()

                // Freed after restore, once the scaled copy has been drawn.
                scaledBitmap.recycle()
            }

            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
