/*
 * Maps a point to a mix of two forms, both divided by zX or zY and by scale: one offset from (x,
 * y) and one not. movementFactor 0 gives only the offset form; 1 gives only the unshifted form.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF

internal class MovementBlendMapper(
    private val renderer: StrokeRenderer,
    private val movementFactor: Float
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
        val moved = PointF(
            (point.x - x) / zX / scale,
            (point.y - y) / zY / scale
        )
        val scaled = PointF(point.x / zX / scale, point.y / zY / scale)
        // For example, with factor 0.25, point.x 10, x 4, zX 2 and scale 1, the result is 3*0.75 +
        // 5*0.25 = 3.5.
        return PointF(
            moved.x * (1 - movementFactor) + scaled.x * movementFactor,
            moved.y * (1 - movementFactor) + scaled.y * movementFactor
        )
    }
}
