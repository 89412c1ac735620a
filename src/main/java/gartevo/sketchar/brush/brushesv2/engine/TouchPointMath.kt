/*
 * Provides component-wise arithmetic on TouchPoint, which the stroke engine uses to smooth anchors
 * and build Bezier handles. add and subtract combine pencil data only when both operands carry it
 * and otherwise drop it, while scale scales pencil data whenever it is present.
 */
package gartevo.sketchar.brush.brushesv2.engine

fun TouchPoint.subtract(other: TouchPoint): TouchPoint {
    // The lambda is invoked at once. For example, a point with no pressure minus a pencil point
    // yields null pencil data.
    return TouchPoint(x - other.x, y - other.y, speed - other.speed, {
        pencilTouchData?.run {
            other.pencilTouchData?.let { otherTD ->
                PencilTouchData(
                    pressure - otherTD.pressure,
                    altitudeAngle - otherTD.altitudeAngle,
                    azimuthAngle - otherTD.azimuthAngle
                )
            }
        }
    }.invoke())
}

fun TouchPoint.add(other: TouchPoint): TouchPoint {
    return TouchPoint(x + other.x, y + other.y, speed + other.speed, {
        pencilTouchData?.run {
            other.pencilTouchData?.let { otherTD ->
                PencilTouchData(
                    pressure + otherTD.pressure,
                    altitudeAngle + otherTD.altitudeAngle,
                    azimuthAngle + otherTD.azimuthAngle
                )
            }
        }
    }.invoke())
}

fun TouchPoint.scale(f: Float): TouchPoint {
    // Pressure and both angles scale as well, so averaging anchors also averages their pencil
    // data.
    return TouchPoint(x * f, y * f, speed * f, {
        pencilTouchData?.run {
            PencilTouchData(
                pressure * f,
                altitudeAngle * f,
                azimuthAngle * f
            )
        }
    }.invoke())
}

/** Operator forms of subtract, add and scale, as the stroke code writes them. */
operator fun TouchPoint.minus(other: TouchPoint): TouchPoint = subtract(other)
operator fun TouchPoint.plus(other: TouchPoint): TouchPoint = add(other)
operator fun TouchPoint.times(f: Float): TouchPoint = scale(f)
/**
 * Dividing by zero follows Float rules and gives infinite or NaN components.
 */
operator fun TouchPoint.div(f: Float): TouchPoint = scale(1f / f)
fun TouchPoint.distance(to: TouchPoint): Float = distanceTo(to)

/**
 * The same operations called as TouchPointMath.subtract(a, b) and so on.
 */
object TouchPointMath {
    fun subtract(a: TouchPoint, b: TouchPoint): TouchPoint = a.subtract(b)
    fun add(a: TouchPoint, b: TouchPoint): TouchPoint = a.add(b)
    fun scale(a: TouchPoint, f: Float): TouchPoint = a.scale(f)
}
