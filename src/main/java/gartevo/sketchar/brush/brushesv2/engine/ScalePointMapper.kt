/*
 * Maps a point by dividing x by zX and y by zY, then both by scale, with no offset. For example,
 * (10, 6) with zX 2, zY 3 and scale 1 gives (5, 2).
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF

internal class ScalePointMapper(
    private val renderer: StrokeRenderer
) : (PointF, Float, Float, Float, Float, Float, Float) -> PointF {
    override fun invoke(
        point: PointF,
        x: Float,
        y: Float,
        zX: Float,
        zY: Float,
        tiltFactor: Float,
        scale: Float
    ): PointF {
        return PointF(point.x / zX / scale, point.y / zY / scale)
    }
}
