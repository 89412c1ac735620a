package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

// Coordinate frame centred between a and b, with its x axis pointing from a to b
class LineFrame(a: PointF, b: PointF) {
    private val ox = (a.x + b.x) / 2f
    private val oy = (a.y + b.y) / 2f
    /**
     * Equal a and b give atan2(0, 0) = 0, so the axes stay aligned with the image.
     */
    private val angle = atan2(b.y - a.y, b.x - a.x)
    private val ux = cos(angle)
    private val uy = sin(angle)

    /**
     * Inverse of toLocal: rotates by angle, then adds the midpoint back.
     */
    fun toWorld(q: PointF) = PointF(
        ox + q.x * ux - q.y * uy,
        oy + q.x * uy + q.y * ux)

    fun toLocal(p: PointF) = PointF(
        (p.x - ox) * ux + (p.y - oy) * uy,
        -(p.x - ox) * uy + (p.y - oy) * ux)

    fun mapPoints(points: List<PointF>) = ArrayList<PointF>(points.size).apply { points.mapTo(this, ::toLocal) }
}
