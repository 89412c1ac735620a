package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Creates a Paper Cut style collage with layered shapes.
 * @param images List of input bitmaps
 * @param outputSize Size of the collage
 * @return Generated collage bitmap
 */
fun createPaperCutCollage(
    images: List<Bitmap>,
    outputSize: SizeF
): Bitmap? {
    // Any Exception is printed and turned into null, as is an empty list.
    try {
        if (images.isEmpty()) return null
        val collage = Bitmap.createBitmap(
            outputSize.width.toInt(),
            outputSize.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(collage)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawColor(Color.WHITE)
        val centerPoint = PointF(
            outputSize.width / 2,
            outputSize.height / 2
        )

        // Base shape size
        val shapeSize = SizeF(
            outputSize.width * 0.8f,
            outputSize.height * 0.8f
        )

        // Paper cut style uses at most 4 shapes
        val shapeCount = min(images.size, 4)

        // Draw shapes from back to front
        images.take(shapeCount).forEachIndexed { index, bitmap ->
            // Shadow offset grows with each layer
            val offset = 10f * index
            // Create irregular shape path
            val path = Path()
            val lastPoint = PointF()
            // Eight points every 45°. Radius is half the shape width times 0.7–1.3, so 0.35–0.65
            // of the width. Height is not used, so the outline stays roughly round on non-square
            // outputs.
            for (i in 0 until 8) {
                val deviation = 0.7f + CollabResultService.random.nextFloat() * 0.6f
                val radius = shapeSize.width * 0.5f * deviation
                val angle = i * 2 * Math.PI.toFloat() / 8
                val x = centerPoint.x + cos(angle) * radius
                val y = centerPoint.y + sin(angle) * radius

                if (i == 0) {
                    path.moveTo(x, y)
                    lastPoint.set(x, y)
                } else {
                    // Control point jitters around the midpoint of the segment
                    val dx1 = (CollabResultService.random.nextFloat() * 4 - 2f) * 10f
                    // Each axis gets (0..4 − 2) × 10, so −20..20 px. That is wider than the
                    // impressionist strokes.
                    val dy1 = (CollabResultService.random.nextFloat() * 4 - 2f) * 10f
                    path.quadTo(
                        (lastPoint.x + x) / 2 + dx1,
                        (lastPoint.y + y) / 2 + dy1,
                        x,
                        y
                    )
                    lastPoint.set(x, y)
                }
            }
            path.close()

            // Save canvas state before drawing the shape
            canvas.save()

            // Add drop shadow
            paint.setShadowLayer(
                10f,
                offset, offset,
                android.graphics.Color.argb(0x33, 0, 0, 0)
            )

            // Draw paper cut edge
            paint.color = Color.WHITE
            // The white fill and its shadow are drawn before clipping, so the shadow falls outside
            // the outline. Layer offsets run 0, 10, 20, 30 px.
            canvas.drawPath(path, paint)

            // Draw image (clipped to shape)
            canvas.clipPath(path)
            // Every layer is centered on the canvas at 80% size, and only the part inside this
            // layer's outline shows.
            val scaledBitmap =
                CollabResultService.scaleImage(bitmap, shapeSize)
            canvas.drawBitmap(
                scaledBitmap,
                centerPoint.x - shapeSize.width / 2,
                centerPoint.y - shapeSize.height / 2,
                paint
            )

            // Restore canvas state
            canvas.restore()
            scaledBitmap.recycle()
        }
        return collage
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
