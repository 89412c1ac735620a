/*
 * Draws filled polygons, ovals and stroked polylines into an off-screen bitmap that starts black
 * and converts the drawing into a Mask. LIGHTEN blending keeps the brighter gray wherever shapes
 * overlap, so later shapes never darken earlier ones. toMask recycles the bitmap, so it must be
 * the last call on a painter.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import kotlin.math.roundToInt

class MaskPainter(private val width: Int, private val height: Int) {
    private val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
    private val canvas = Canvas(bitmap)
    /**
     * Anti-aliasing leaves partial grays along edges; round caps and joins soften the ends and
     * corners of strokes.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
    }

    fun fillPolygon(points: List<PointF>) {
        // Fewer than three points cannot enclose an area, so nothing is drawn.
        if (points.size < 3) return
        paint.style = Paint.Style.FILL; paint.color = grayColor(1f)
        canvas.drawPath(buildPath(points, closed = true), paint)
    }

    fun fillOval(cx: Float, cy: Float, rx: Float, ry: Float) {
        paint.style = Paint.Style.FILL; paint.color = grayColor(1f)
        canvas.drawOval(RectF(cx - rx, cy - ry, cx + rx, cy + ry), paint)
    }

    /**
     * Here width is the stroke width, not the class field; gray is clamped to 0..1.
     */
    fun strokePath(points: List<PointF>, closed: Boolean, width: Float, gray: Float) {
        if (points.size < 2) return
        paint.style = Paint.Style.STROKE; paint.strokeWidth = width; paint.color = grayColor(gray)
        canvas.drawPath(buildPath(points, closed), paint)
    }

    fun toMask(): Mask {
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // The red channel carries the gray level
        return bitmap.recycle().let { Mask(width, height, ByteArray(pixels.size) { (pixels[it] shr 16 and 0xFF).toByte() }) }
    }

    private companion object {
        fun grayColor(gray: Float): Int {
            // A gray of 0.5 gives 127.5, which rounds to 128.
            val value = (gray.coerceIn(0f, 1f) * 255).roundToInt()
            return Color.argb(255, value, value, value)
        }
        fun buildPath(points: List<PointF>, closed: Boolean) = Path().apply {
            moveTo(points[0].x, points[0].y)
            for (i in 1 until points.size) lineTo(points[i].x, points[i].y)
            if (closed) close()
        }
    }
}
