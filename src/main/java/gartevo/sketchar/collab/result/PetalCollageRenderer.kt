package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.cos
import kotlin.math.sin

/**
 * Renders a collage with a flower or petal-like arrangement.
 */
internal class PetalCollageRenderer(
    private val bitmaps: List<Bitmap>,
    private val canvasSize: SizeF
) {
    /**
     * Renders the collage in a petal-like pattern.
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

            // Fill with white background
            canvas.drawColor(android.graphics.Color.WHITE)

            // Define the petal size (80% of canvas dimensions)
            val petalSize = SizeF(
                canvasSize.width * 0.8f, 
                canvasSize.height * 0.8f
            )

            // Take a subset of bitmaps to use (max 4)
            val bitmapsToUse = bitmaps.take(minOf(bitmaps.size, 4))

            // Render each petal with its own shadow offset
            bitmapsToUse.forEachIndexed { index, bitmap ->
                val petalCenter = PointF(
                    canvasSize.width / 2f,
                    canvasSize.height / 2f
                )

                // Each "petal" is a shape with rounded edges for a flower-like look
                val offset = index * 10f
                val path = Path()
                // start holds the previous outline point, so each curve's control point is built
                // from the midpoint of the segment it bends.
                val start = PointF()
                
                // Draw a flower-petal shape
                val numPoints = 8
                
                for (i in 0 until numPoints) {
                    // Eight angles spaced 45° apart, starting on the positive x axis.
                    val angle = i * 2 * Math.PI.toFloat() / numPoints
                    // The radius falls between 35% and 65% of the petal width. It is drawn afresh
                    // for every point and petal, so no two outlines match.
                    val distance = petalSize.width * 0.5f * (0.7f + 0.6f * CollabResultService.random.nextFloat())
                    val x = petalCenter.x + distance * cos(angle.toDouble()).toFloat()
                    val y = petalCenter.y + distance * sin(angle.toDouble()).toFloat()
                    
                    if (i == 0) {
                        path.moveTo(x, y)
                        start.set(x, y)
                    } else {
                        // Add random control points for a more natural shape
                        val controlX = CollabResultService.random.nextFloat() * 4f - 2f
                        // Both values lie in [-2, 2). Scaled by 10 below, they move each control
                        // point up to 20 pixels from the segment midpoint on each axis.
                        val controlY = CollabResultService.random.nextFloat() * 4f - 2f
                        path.quadTo(
                            (start.x + x) / 2 + controlX * 10, 
                            (start.y + y) / 2 + controlY * 10, 
                            x, y
                        )
                        start.set(x, y)
                    }
                }
                
                // Joins the last point back to the first, because the loop only curves between
                // consecutive points.
                path.close()
                
                // Create a petal shape for the image
                canvas.save()
                
                // Add soft shadow
                paint.setShadowLayer(10f, offset, offset, Color.argb(51, 0, 0, 0))
                // The white fill casts the shadow. Its offset grows by 10 pixels per index, so the
                // shadows of stacked petals do not coincide.
                paint.color = Color.WHITE
                canvas.drawPath(path, paint)
                
                // Clip to our petal shape
                canvas.clipPath(path)
                
                // Scale and draw the image
                val scaledBitmap = CollabResultService.scaleImage(bitmap, petalSize)
                // Every petal is centred on the canvas, so later petals paint over earlier ones.
                // Only the first four bitmaps are used.
                canvas.drawBitmap(
                    scaledBitmap,
                    petalCenter.x - petalSize.width / 2,
                    petalCenter.y - petalSize.height / 2,
                    paint
                )
                
                // Must follow the image draw to drop the clip. Without it, clips would intersect
                // and each later petal would be cut to all earlier shapes.
                canvas.restore()
                scaledBitmap.recycle()
            }
            
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
