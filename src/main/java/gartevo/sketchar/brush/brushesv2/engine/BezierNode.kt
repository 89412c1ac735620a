/*
 * Curve node: an anchor with in and out handles; the one-argument constructor gives a node with no
 * handles.
 */
package gartevo.sketchar.brush.brushesv2.engine

data class BezierNode(var inPoint: TouchPoint, var anchorPoint: TouchPoint, var outPoint: TouchPoint) {
    companion object;

    constructor(anchorPoint: TouchPoint) : this(anchorPoint, anchorPoint, anchorPoint)

    fun hasInHandle(): Boolean = anchorPoint != inPoint
    fun hasOutHandle(): Boolean = anchorPoint != outPoint

}
