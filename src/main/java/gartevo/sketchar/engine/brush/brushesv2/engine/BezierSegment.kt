package gartevo.sketchar.engine.brush.brushesv2.engine

import kotlin.math.abs

/**
 * Cubic segment: start anchor, its out handle, the end's in handle, end anchor.
 */
data class BezierSegment(
    var start: TouchPoint,
    var outHandle: TouchPoint,
    var inHandle: TouchPoint,
    var end: TouchPoint
) {
    constructor(startNode: BezierNode, endNode: BezierNode) : this(
        startNode.anchorPoint, startNode.outPoint, endNode.inPoint, endNode.anchorPoint
    )

    /**
     * @return a polygon of points approximating the bezier curve
     */
    fun flatten(): List<TouchPoint> {
        // NaN handles yield no points at all, not even the endpoints.
        if (inHandle.x.isNaN() || inHandle.y.isNaN() || outHandle.x.isNaN() || outHandle.y.isNaN()) {
            return emptyList()
        }

        // Explicit stack instead of recursion; left is pushed last so it pops first, keeping
        // output points in curve order.
        val q = ArrayDeque<Pair<BezierSegment, Int>>()
        val pointList = mutableListOf<TouchPoint>()

        q.addLast(this to 0)

        while (!q.isEmpty()) {
            val (segment, level) = q.removeLast()

            // calculate vector of line from start to end
            val normal = segment.end - segment.start

            // if both handles coincide with the end points, the segment is a straight line - stop here
            if (segment.start != segment.outHandle || segment.inHandle != segment.end) {

                // check if both handles lie within precision of the line from start to end
                val d = abs((segment.outHandle - segment.start).cross(normal)) +
                        abs((segment.inHandle - segment.end).cross(normal))

                // Split while d > 0.1 * |end - start|, and depth stays at or below 40. When start
                // equals end, the test is 0 > 0, so such a segment is never split.
                if (d * d > 0.01f * (normal.dot(normal)) && level <= 40) {

                    // split cubic into two separate parts
                    val p12 = segment.start + (segment.outHandle - segment.start) * 0.5f
                    // De Casteljau split at t = 0.5; p1234 is the curve point at the middle.
                    val p23 = segment.outHandle + (segment.inHandle - segment.outHandle) * 0.5f
                    val p34 = segment.inHandle + (segment.end - segment.inHandle) * 0.5f

                    val p123 = p12 + (p23 - p12) * 0.5f
                    val p234 = p23 + (p34 - p23) * 0.5f
                    val p1234 = p123 + (p234 - p123) * 0.5f

                    val left = BezierSegment(segment.start, p12, p123, p1234)
                    val right = BezierSegment(p1234, p234, p34, segment.end)

                    // flat line - set in and out handles equal to outer points
                    if (segment.start == segment.outHandle && segment.inHandle == segment.end) {
                        left.inHandle = left.end
                        right.outHandle = right.start
                    }

                    // split in two for another check + store next level
                    q.addLast(right to level + 1)
                    q.addLast(left to level + 1)
                    continue
                }
            }

            // line is good enough, add end segment to point list
            if (pointList.isEmpty()) pointList.apply { add(segment.start) }
            pointList.add(segment.end)
        }

        return pointList
    }
}
