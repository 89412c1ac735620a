/*
 * Represents a touch sample as a vector of (x, y, speed) with optional pencil data; distance and
 * normalization count speed as a third axis.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF
import kotlin.math.sqrt

data class TouchPoint(
    val x: Float,
    val y: Float,
    var speed: Float,
    val pencilTouchData: PencilTouchData? = null
) {
    fun distanceTo(to: TouchPoint) : Float {
        val diffX = x - to.x
        val diffY = y - to.y
        val diffS = speed - to.speed
        return sqrt(diffX * diffX + diffY * diffY + diffS * diffS)
    }

    fun toPointF(): PointF {
        return PointF(x, y)
    }

    fun normalized(): TouchPoint {
        // A zero vector gives NaN components.
        return scale(1f / sqrt(x * x + y * y + speed * speed))
    }
}
