/*
 * Scales a point separately on each axis and returns a new PointF, leaving the input unchanged.
 */
package gartevo.sketchar.sketcher.sketchify.face

internal class PointScaler(private val sx: Float, private val sy: Float) : (android.graphics.PointF) -> android.graphics.PointF {
    override fun invoke(p: android.graphics.PointF): android.graphics.PointF {
        // With sx 2 and sy 0.5, the point (10, 10) becomes (20, 5).
        return android.graphics.PointF(p.x * sx, p.y * sy)
    }
}
