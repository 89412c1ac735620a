/*
 * Scatters four randomly placed irregular hexagons per input bitmap on a black canvas. Each
 * hexagon is filled with that bitmap, scaled to a fifth of the output size and centred on the
 * shape. Each hexagon then gets a translucent tint whose hue is picked by the bitmap's index, and
 * a 2 px black outline. Returns null for an empty list or on any exception.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Suppress("unused")
internal suspend fun CollabResultService.hexagonCollage(bitmaps: List<Bitmap>, size: SizeF): Bitmap? {
    return try {
        if (bitmaps.isEmpty()) return null

        val output = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawColor(Color.BLACK)

        // For a 1000x800 output, hexSize is 200x160.
        val hexWidth = size.width * 0.2f
        val hexHeight = size.height * 0.2f
        val hexSize = SizeF(hexWidth, hexHeight)

        bitmaps.forEachIndexed { index, bitmap ->
            repeat(4) {
                // Centres fall in [hexWidth, width), e.g. [200, 1000), so hexagons near the right
                // or bottom edge can be partly cut off.
                val x = random.nextFloat() * (size.width - hexWidth) + hexWidth
                val y = random.nextFloat() * (size.height - hexHeight) + hexHeight

                val hexPath = Path()
                val center = PointF(x, y)

                repeat(6) { i ->
                    val distance = hexSize.width * 0.5f * (0.8f + random.nextFloat() * 0.4f)
                    val angle = i * 2 * PI.toFloat() / 6
                    val px = center.x + distance * cos(angle)
                    val py = center.y + distance * sin(angle)

                    if (i == 0) hexPath.moveTo(px, py) else hexPath.lineTo(px, py)
                }
                hexPath.close()

                canvas.save()
                canvas.clipPath(hexPath)
                val image = scaleImage(bitmap, hexSize)
                // The offset puts the centre of the scaled image on the hexagon centre.
                canvas.drawBitmap(image, x - hexWidth / 2, y - hexHeight / 2, paint)

                // The style must be set back to FILL here, because the previous pass left the
                // paint in STROKE mode.
                paint.style = Paint.Style.FILL
                // Alpha 76 is about 30% opacity; hues spread evenly by index, e.g. 0, 120 and 240
                // degrees for three bitmaps.
                paint.color = Color.HSVToColor(76, floatArrayOf(index.toFloat() / bitmaps.size * 360, 0.8f, 0.9f))
                canvas.drawPath(hexPath, paint)

                paint.color = Color.BLACK
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                canvas.drawPath(hexPath, paint)
                canvas.restore()

                image.recycle()
            }
        }
        output
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
