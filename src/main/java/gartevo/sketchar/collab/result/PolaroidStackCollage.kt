package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.ceil

/**
 * Places 40% frames in three fixed columns, with larger shifts and tilts than PolaroidCollage, so
 * neighbours overlap.
 */
internal class PolaroidStackCollage(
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

            // Draw white background
            canvas.drawColor(Color.WHITE)

            // Calculate polaroid dimensions (each photo takes 40% of width)
            val photoSize = SizeF(outputSize.width * 0.4f, outputSize.height * 0.4f)
            val borderSize = 20f  // White border around photo
            val photoContentSize = SizeF(
                photoSize.width - (borderSize * 2),
                photoSize.height - (borderSize * 2)
            )

            // Calculate grid layout
            val cols = 3 // Fixed 3 columns
            // Seven images give 3 rows.
            val rows = ceil(images.size.toDouble() / cols).toInt()
            
            // Calculate spacing between polaroids
            val spacing = photoSize.width * 0.1f  // 10% of polaroid width
            
            // Calculate vertical starting position
            val gridHeight = outputSize.height / rows * (rows - 1) + photoSize.height
            // Rows step by output height / rows, and the last row adds one frame height. With
            // 3 rows on a 1000 px height that is about 2 * 333 + 400 = 1067, so startY is about -33.
            val startY = (outputSize.height - gridHeight) / 2

            images.forEachIndexed { index, image ->
                val row = index / cols
                val col = index % cols
                
                // Calculate base position for this polaroid
                val baseX = outputSize.width / cols * col
                // Rows step by output height / rows and columns by width / 3, not by frame size.
                // At 1000 px, columns start at 0, 333 and 667 while frames are 400 wide, so they
                // overlap by about 67 px.
                val baseY = startY + outputSize.height / rows * row
                
                // Add small random offset
                val maxOffsetX = 30f
                val maxOffsetY = 20f
                // Offsets fall in [-30, 30) horizontally and [-20, 20) vertically.
                val offsetX = (CollabResultImages.random.nextFloat() * (maxOffsetX * 2) - maxOffsetX)
                val offsetY = (CollabResultImages.random.nextFloat() * (maxOffsetY * 2) - maxOffsetY)
                
                val x = baseX + offsetX
                val y = baseY + offsetY

                // Save canvas state
                canvas.save()

                // Draw polaroid frame with shadow
                paint.color = Color.WHITE
                paint.setShadowLayer(
                    10f,
                    5f,
                    5f,
                    Color.argb(76, 0, 0, 0) // 30% black shadow
                )

                // Random rotation between -15 and +15 degrees
                val rotation = CollabResultImages.random.nextFloat() * PI.toFloat() / 6 - PI.toFloat() / 12

                // Translate to polaroid center position
                canvas.translate(
                    x + photoSize.width / 2,
                    y + photoSize.height / 2
                )
                // The rotation is in radians in [-π/12, π/12), and this converts it to degrees for
                // rotate. The pivot is the frame centre.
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
                // The canvas state is restored but paint is not, so the fill style must be put
                // back before the next frame.
                paint.style = Paint.Style.FILL

                // Recycled only after restore, once nothing draws from it.
                scaledBitmap.recycle()
            }

            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
