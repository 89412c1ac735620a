/*
 * Maps a point into a local frame by subtracting (x, y) and then dividing by zX or zY and by
 * scale. For example, point.x 10, x 4, zX 2 and scale 1 give 3.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF

internal class OffsetPointMapper(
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
        return PointF(
            (point.x - x) / zX / scale,
            (point.y - y) / zY / scale
        )
    }
}
