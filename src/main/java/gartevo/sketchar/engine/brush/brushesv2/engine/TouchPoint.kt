package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF

/**
 * Class represents location point on the screen with properties of the touch
 *
 * @param x Cartesian position of the point on the screen
 * @param y Cartesian position of the point on the screen
 * @param speed speed of the touch normalized to range 0f..1f
 *
 * @property pencilTouchData information about pencil touch during this touch event
 */
data class TouchPoint(
    val x: Float,
    val y: Float,
    var speed: Float,
    val pencilTouchData: PencilTouchData? = null
) {

    fun toPointF() = PointF(x, y)

    // distance to other point
    fun distanceTo(to: TouchPoint): Float {
        val dx = x - to.x
        val dy = y - to.y
        val dSpeed = speed - to.speed
        // Speed counts as a third axis: (0,0,0) to (3,4,0) is 5, but with a speed gap of 1 it is
        // √26. normalized() uses the same length, so a zero point gives NaN.
        return kotlin.math.sqrt(dSpeed * dSpeed + (dy * dy + dx * dx))
    }

    // scaled to unit length
    fun normalized() = this * (1f / kotlin.math.sqrt(speed * speed + (y * y + x * x)))
}
