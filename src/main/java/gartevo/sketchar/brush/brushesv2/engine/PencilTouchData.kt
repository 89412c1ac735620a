/*
 * An immutable value holding the pressure, altitude and azimuth of one pencil touch.
 */
package gartevo.sketchar.brush.brushesv2.engine

data class PencilTouchData(val pressure: Float, val altitudeAngle: Float, val azimuthAngle: Float)
