/*
 * Scatters three wobbly closed curves per input bitmap over an off-white background. Each curve
 * clips the bitmap, scaled to 30% of the output size and centred on the curve. Each curve joins
 * eight radial points with quadratic segments whose control and end points are jittered. The area
 * inside is then washed with translucent white. Returns null for an empty list or on any
 * exception.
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
internal suspend fun CollabResultService.scribbleCollage(bitmaps: List<Bitmap>, size: SizeF): Bitmap? {
    return try {
        if (bitmaps.isEmpty()) return null

        val output = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawColor(Color.rgb(250, 250, 242))

        val blobWidth = size.width * 0.3f
        val blobHeight = size.height * 0.3f
        val blobSize = SizeF(blobWidth, blobHeight)

        bitmaps.forEachIndexed { _, bitmap ->
            repeat(3) {
                // Centres fall in [blobWidth, width); with width 1000, blobWidth is 300 and x
                // ranges over [300, 1000).
                val x = random.nextFloat() * (size.width - blobWidth) + blobWidth
                val y = random.nextFloat() * (size.height - blobHeight) + blobHeight

                val scribblePath = Path()
                val center = PointF(x, y)
                // lastPoint holds the jittered end of the previous segment, so each control point
                // sits near the midpoint between it and the next vertex.
                var lastPoint = PointF()

                for (j in 0 until 8) {
                    // The radial distance is 0.35 to 0.65 of blobWidth, e.g. 105 to 195 px when it
                    // is 300.
                    val dist = blobSize.width * 0.5f * (0.7f + random.nextFloat() * 0.6f)
                    val angle = j * 2 * PI.toFloat() / 8
                    val px = center.x + dist * cos(angle)
                    val py = center.y + dist * sin(angle)

                    if (j == 0) {
                        scribblePath.moveTo(px, py)
                        lastPoint.set(px, py)
                    } else {
                        // Random jitter applied to both the control point and the end point
                        val dx = (random.nextFloat() * 2 - 1) * 10
                        // dx and dy are each within ±10 px, and the same pair shifts both the
                        // control point and the end point.
                        val dy = (random.nextFloat() * 2 - 1) * 10
                        val cpx = (lastPoint.x + px) / 2 + dx
                        val cpy = (py + lastPoint.y) / 2 + dy
                        scribblePath.quadTo(cpx, cpy, px + dx, py + dy)
                        lastPoint.set(px + dx, py + dy)
                    }
                }
                // close() joins the last jittered point to the first vertex with a straight line.
                scribblePath.close()

                canvas.save()
                canvas.clipPath(scribblePath)
                val image = scaleImage(bitmap, blobSize)
                // The alpha must return to 255 because setting the colour below gave the paint
                // alpha 76, which would otherwise fade the next bitmap.
                paint.alpha = 255
                canvas.drawBitmap(image, x - blobWidth / 2, y - blobHeight / 2, paint)

                // The paint is still in its default FILL style, so this wash of white at about 30%
                // opacity lightens the whole clipped area.
                paint.color = Color.argb(76, 255, 255, 255)
                canvas.drawPath(scribblePath, paint)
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
