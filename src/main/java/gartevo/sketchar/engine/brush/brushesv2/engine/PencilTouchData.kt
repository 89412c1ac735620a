/*
 * Mutable stylus sample: pressure plus altitude and azimuth angles for one touch point.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

data class PencilTouchData(
    var pressure: Float,
    var altitudeAngle: Float,
    var azimuthAngle: Float,
)
