package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

/**
 * Renders a collage divided into quadrants (up to 4 segments).
 */
internal class QuadrantCollageRenderer(
    private val bitmaps: List<Bitmap>,
    private val canvasSize: SizeF
) {
    /**
     * Renders the collage divided into quadrants.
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

            // Fill with black background
            canvas.drawColor(android.graphics.Color.BLACK)

            // Define the size of each quadrant
            val quadrantSize = SizeF(
                canvasSize.width / 2f, 
                canvasSize.height / 2f
            )

            // Render each image into its quadrant
            bitmaps.forEachIndexed { index, bitmap ->
                val quadrant = index // 0 = top-left, 1 = top-right, 2 = bottom-left, 3 = bottom-right
                // Column is index % 2 and row is index / 2. For example, index 3 lands at half the
                // width and half the height.
                val x = (quadrant % 2) * quadrantSize.width
                val y = (quadrant / 2) * quadrantSize.height
                
                // Fill the quadrant with white, leaving a border around the image
                paint.color = Color.WHITE
                // The white fill must come before the image so that the inset below shows as a
                // border.
                canvas.drawRect(x, y, x + quadrantSize.width, y + quadrantSize.height, paint)

                // Inset the drawing area a bit
                val padding = 10f
                // A 10-pixel inset on every side. A 1000x800 canvas gives 500x400 quadrants and
                // 480x380 images.
                val dstRect = RectF(
                    x + padding, 
                    y + padding, 
                    x + quadrantSize.width - padding, 
                    y + quadrantSize.height - padding
                )

                // Draw the image in the quadrant
                val scaledBitmap = CollabResultService.scaleImage(
                    bitmap, 
                    SizeF(dstRect.width(), dstRect.height())
                )
                canvas.drawBitmap(
                    scaledBitmap, 
                    dstRect.left, 
                    dstRect.top, 
                    paint
                )
                
                // Add a highlighter effect on the quadrant
                paint.color = Color.HSVToColor(
                    51,
                    floatArrayOf(
                        (index.toFloat() / bitmaps.size) * 360,
                        0.5f, 
                        1.0f
                    )
                )
                // A tint at alpha 51 (about 20%) is drawn over the image. Its hue is spread by
                // index across the colour wheel, so 4 bitmaps get 0°, 90°, 180° and 270°.
                canvas.drawRect(dstRect, paint)
                
                scaledBitmap.recycle()
            }
            
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
