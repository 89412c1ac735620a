/*
 * Builds a collage by clipping each input bitmap, twice, to a random irregular 12-point polygon on
 * the output canvas, with later blobs painted over earlier ones. Each blob draws the whole image
 * scaled to the full output size at the origin, so the clip shape alone decides which part of that
 * image shows. Returns null for an empty list or on any exception.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

@Suppress("unused")
internal suspend fun CollabResultService.blobCollage(bitmaps: List<Bitmap>, size: SizeF): Bitmap? {
    return try {
        if (bitmaps.isEmpty()) return null

        val output = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val cols = 3
        val rows = 3
        // cellWidth and cellHeight are a third of the output size; no grid is drawn, and they only
        // set the placement range and blob radius.
        val cellWidth = size.width / cols
        val cellHeight = size.height / rows

        bitmaps.forEachIndexed { _, bitmap ->
            repeat(2) {
                // x lies in [0, width - cellWidth), so after adding half a cell the blob centre
                // stays at least cellWidth/2 from each side.
                val x = random.nextFloat() * (size.width - cellWidth)
                val y = random.nextFloat() * (size.height - cellHeight)

                val blobPath = Path()
                val center = PointF(x + cellWidth / 2, y + cellHeight / 2)
                // With a 900x900 output, cells are 300, the radius is 240, and each vertex lands
                // 192 to 360 px from the centre (0.8 to 1.5 times the radius).
                val radius = max(cellWidth, cellHeight) * 0.8f
                val numPoints = 12

                repeat(numPoints) { i ->
                    val dist = radius * (0.8f + random.nextFloat() * 0.7f)
                    // Vertices are spaced evenly every 30 degrees (in radians), so only their
                    // distance from the centre varies.
                    val angle = i * 2 * PI.toFloat() / numPoints
                    val px = center.x + dist * cos(angle)
                    val py = center.y + dist * sin(angle)

                    if (i == 0) blobPath.moveTo(px, py) else blobPath.lineTo(px, py)
                }
                blobPath.close()

                canvas.save()
                canvas.clipPath(blobPath)
                val image = scaleImage(bitmap, size)
                canvas.drawBitmap(image, 0f, 0f, paint)
                canvas.restore()

                // Each pass makes a new scaled image, which can be freed once it has been drawn
                // into output.
                image.recycle()
            }
        }
        output
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
