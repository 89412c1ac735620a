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
 * Lays images out in a near-square grid, centred, each in a white frame with a shadow, a random
 * shift and a small random tilt.
 */
internal class PolaroidCollage(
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

            // Draw light grey background
            canvas.drawColor(Color.rgb(242, 242, 242))  // #F2F2F2

            // Calculate polaroid dimensions (each photo takes 25% of width)
            val photoSize = SizeF(outputSize.width * 0.25f, outputSize.height * 0.25f)
            val borderSize = 15f  // White border around photo
            // Two 15 px borders are taken off each side. At 1000x1000 a 250 px frame holds 220 px
            // of photo.
            val photoContentSize = SizeF(
                photoSize.width - (borderSize * 2),
                photoSize.height - (borderSize * 2)
            )

            // Calculate grid layout
            val cols = ceil(sqrt(images.size.toDouble())).toInt()
            val rows = ceil(images.size.toDouble() / cols).toInt()

            // Calculate spacing between polaroids
            val horizontalSpacing = photoSize.width * 0.1f  // 10% of polaroid width
            // Width is used for both gaps so they stay equal even when output is not square.
            val verticalSpacing = photoSize.width * 0.1f    // 10% of polaroid width

            // Calculate total grid dimensions
            val gridWidth = (photoSize.width + horizontalSpacing) * cols - horizontalSpacing
            // The trailing gap is removed. At 1000 wide with 3 columns: 3 * 275 - 25 = 800, so
            // startX is 100.
            val gridHeight = (photoSize.height + verticalSpacing) * rows - verticalSpacing

            // Calculate starting position to center the grid
            val startX = (outputSize.width - gridWidth) / 2
            val startY = (outputSize.height - gridHeight) / 2

            images.forEachIndexed { index, image ->
                val row = index / cols
                val col = index % cols

                // Calculate base position for this polaroid
                val baseX = startX + col * (photoSize.width + horizontalSpacing)
                val baseY = startY + row * (photoSize.height + verticalSpacing)

                // Add a random offset of up to 10px in each direction
                val maxOffsetX = 10f
                val maxOffsetY = 10f
                // nextFloat is in [0, 1), so each offset is in [-10, 10).
                val offsetX = CollabResultImages.random.nextFloat() * (maxOffsetX * 2) - maxOffsetX
                val offsetY = CollabResultImages.random.nextFloat() * (maxOffsetY * 2) - maxOffsetY

                val x = baseX + offsetX
                val y = baseY + offsetY

                // Save canvas state
                canvas.save()

                // Draw polaroid frame with shadow
                paint.color = Color.WHITE
                // The shadow stays set on paint for the photo and stroke draws below and for every
                // later frame.
                paint.setShadowLayer(8f, 3f, 3f, Color.argb(51, 0, 0, 0)) // 20% black shadow

                // Random rotation between -7.5 and +7.5 degrees
                val rotation = CollabResultImages.random.nextFloat() * PI.toFloat() / 12 - PI.toFloat() / 24

                // Translate to polaroid center position
                canvas.translate(
                    x + photoSize.width / 2,
                    y + photoSize.height / 2
                )
                // Canvas.rotate takes degrees. The translates before and after make the frame
                // centre the pivot.
                canvas.rotate(rotation * 180 / PI.toFloat())
                canvas.translate(
                    -photoSize.width / 2,
                    -photoSize.height / 2
                )

                // Draw white polaroid frame
                canvas.drawRect(
                    0f,
                    0f,
                    photoSize.width,
                    photoSize.height,
                    paint
                )

                // Scale and draw the photo
                val scaledBitmap = CollabResultImages.scaleBitmap(image, photoContentSize)
                // Drawn in the rotated frame's own coordinates, inset by the border.
                canvas.drawBitmap(
                    scaledBitmap,
                    borderSize,
                    borderSize,
                    paint
                )

                // Add subtle border to polaroid
                paint.color = Color.argb(25, 0, 0, 0)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                canvas.drawRect(
                    0f,
                    0f,
                    photoSize.width,
                    photoSize.height,
                    paint
                )

                // Restore canvas state
                canvas.restore()
                // restore() does not reset paint, so the fill style is set back here. The colour
                // is reset at the top of the next pass.
                paint.style = Paint.Style.FILL

                scaledBitmap.recycle()
            }

            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
