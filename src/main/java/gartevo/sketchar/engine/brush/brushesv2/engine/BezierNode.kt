/*
 * Cubic Bézier node: an anchor with in and out handles, where a handle equal to the anchor counts
 * as absent.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

/**
 * Represents smooth curve node
 * */
data class BezierNode(
    var inPoint: TouchPoint,
    var anchorPoint: TouchPoint,
    var outPoint: TouchPoint
) {
    constructor(anchorPoint: TouchPoint) : this(anchorPoint, anchorPoint, anchorPoint)

    fun hasInHandle() = anchorPoint != inPoint
    fun hasOutHandle() = anchorPoint != outPoint

    companion object
}
