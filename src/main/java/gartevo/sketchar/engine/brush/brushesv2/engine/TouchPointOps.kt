/*
 * Gives TouchPoint component-wise vector arithmetic over x, y, speed and the three pencil values,
 * which StrokeBuilder uses to average anchors and place Bézier handles. Addition and subtraction
 * keep pencil data only when both operands carry it and otherwise yield null. Scaling keeps pencil
 * data whenever the receiver has it.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

operator fun TouchPoint.minus(i: TouchPoint) =
        TouchPoint(
            x = x - i.x,
            y = y - i.y,
            speed = speed - i.speed,
            pencilTouchData = if (pencilTouchData != null && i.pencilTouchData != null) {
                // Angles are subtracted as plain numbers with no wrap-around.
                PencilTouchData(
                    pressure = pencilTouchData.pressure - i.pencilTouchData.pressure,
                    altitudeAngle = pencilTouchData.altitudeAngle - i.pencilTouchData.altitudeAngle,
                    azimuthAngle = pencilTouchData.azimuthAngle - i.pencilTouchData.azimuthAngle,
                )
            } else {
                // A one-sided operand drops the data. The zero directions in StrokeBuilder copy
                // the anchor's pencil data, so anchor minus direction there stays non-null when
                // the anchor has it.
                null
            }
        )

operator fun TouchPoint.plus(i: TouchPoint) =
    TouchPoint(
        x = x + i.x,
        y = y + i.y,
        speed = speed + i.speed,
        pencilTouchData = if (pencilTouchData != null && i.pencilTouchData != null) {
            PencilTouchData(
                pressure = pencilTouchData.pressure + i.pencilTouchData.pressure,
                altitudeAngle = pencilTouchData.altitudeAngle + i.pencilTouchData.altitudeAngle,
                azimuthAngle = pencilTouchData.azimuthAngle + i.pencilTouchData.azimuthAngle,
            )
        } else {
            null
        }
    )

operator fun TouchPoint.times(f: Float) =
    TouchPoint(
        x = x * f,
        y = y * f,
        speed = speed * f,
        pencilTouchData = pencilTouchData?.let {
            PencilTouchData(
                pressure = pencilTouchData.pressure * f,
                altitudeAngle = pencilTouchData.altitudeAngle * f,
                azimuthAngle = pencilTouchData.azimuthAngle * f,
            )
        }
    )

/** 2D cross product of the x/y parts; speed and pencil data play no part. */
fun TouchPoint.cross(other: TouchPoint): Float = x * other.y - y * other.x

/** 2D dot product of the x/y parts; speed and pencil data play no part. */
fun TouchPoint.dot(other: TouchPoint): Float = x * other.x + y * other.y
