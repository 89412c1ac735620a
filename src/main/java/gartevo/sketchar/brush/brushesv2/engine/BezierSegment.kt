/*
 * Flattens one cubic Bezier segment into a polyline. Segments are split at their midpoint by de
 * Casteljau's construction and kept on an explicit stack instead of recursion. Splitting stops
 * when a piece is flat enough or 40 levels deep. Each leaf adds its end point, so the points come
 * out in order from start to end, with shared ends listed once.
 */
package gartevo.sketchar.brush.brushesv2.engine

import kotlin.math.abs

data class BezierSegment(
    private var start: TouchPoint,
    private var outHandle: TouchPoint,
    private var inHandle: TouchPoint,
    private var end: TouchPoint
) {
    /**
     * Uses the start node's anchor and outgoing handle and the end node's incoming handle and
     * anchor.
     */
    constructor(startNode: BezierNode, endNode: BezierNode) : this(
        startNode.anchorPoint,
        startNode.outPoint,
        endNode.inPoint,
        endNode.anchorPoint
    )

    fun flatten(): List<TouchPoint> {
        // A NaN handle yields no points at all, not even the end points.
        if(inHandle.x.isNaN() || inHandle.y.isNaN() || outHandle.x.isNaN() || outHandle.y.isNaN()) return emptyList()

        val stack = ArrayDeque<Pair<BezierSegment, Int>>()
        val outputPoints = mutableListOf<TouchPoint>()
        stack.addLast(Pair(this, 0))

        while(!stack.isEmpty()) {
            val (segment, depth) = stack.removeLast()

            // A segment whose handles sit on its end points is a straight line and is emitted
            // without any flatness test.
            if(segment.start == segment.outHandle && segment.inHandle == segment.end) {
            } else {
                /*
                Deviation is the sum of the control points' distances from the baseline,
                multiplied by the baseline length.
                 */
                val baseVector = TouchPointMath.subtract(segment.end, segment.start)
                val startControlVector = TouchPointMath.subtract(segment.outHandle, segment.start)
                val endControlVector = TouchPointMath.subtract(segment.inHandle, segment.end)

                val deviation = abs(baseVector.y * startControlVector.x - baseVector.x * startControlVector.y) +
                        abs(baseVector.y * endControlVector.x - baseVector.x * endControlVector.y)

                // Deviation equals the sum of the two handle distances times the baseline length,
                // so this test reduces to that sum being at most 0.1, whatever the segment's
                // length. Example: start (0,0), end (10,0), handles (3,1) and (7,-1) give a
                // deviation of 10+10=20, and 400 > 0.01*100, so the segment splits. Pieces at
                // depth 41 are emitted as they are.
                if(!((deviation * deviation) <= (0.01f * (baseVector.x * baseVector.x + baseVector.y * baseVector.y))) &&
                    depth <= 40) {
                    val newControlPoint1 = TouchPointMath.add(
                        segment.start,
                        TouchPointMath.scale(TouchPointMath.subtract(segment.outHandle, segment.start), 0.5f)
                    )

                    val midControlPoint = TouchPointMath.add(
                        segment.outHandle,
                        TouchPointMath.scale(TouchPointMath.subtract(segment.inHandle, segment.outHandle), 0.5f)
                    )

                    val newControlPoint2 = TouchPointMath.add(
                        segment.inHandle,
                        TouchPointMath.scale(TouchPointMath.subtract(segment.end, segment.inHandle), 0.5f)
                    )

                    val newControlPoint3 = TouchPointMath.add(
                        newControlPoint1,
                        TouchPointMath.scale(TouchPointMath.subtract(midControlPoint, newControlPoint1), 0.5f)
                    )

                    val newControlPoint4 = TouchPointMath.add(
                        midControlPoint,
                        TouchPointMath.scale(TouchPointMath.subtract(newControlPoint2, midControlPoint), 0.5f)
                    )

                    // The four midpoint levels end at the curve point for t = 0.5, which both
                    // halves share.
                    val invertedMidPoint = TouchPointMath.add(
                        newControlPoint3,
                        TouchPointMath.scale(TouchPointMath.subtract(newControlPoint4, newControlPoint3), 0.5f)
                    )

                    val left = BezierSegment(segment.start, newControlPoint1, newControlPoint3, invertedMidPoint)
                    val right = BezierSegment(invertedMidPoint, newControlPoint4, newControlPoint2, segment.end)

                    // Optimize for linear lines
                    if(segment.start == segment.outHandle && segment.inHandle == segment.end) {
                        left.inHandle = left.end
                        right.outHandle = right.start
                    }

                    // Right half goes first so that the left half is processed next
                    stack.addLast(Pair(right, depth + 1))
                    stack.addLast(Pair(left, depth + 1))

                    continue
                }

            }

            // Otherwise we just push the endpoint;
            // the start point is only added for the first segment
            if(outputPoints.isEmpty()) outputPoints.add(segment.start)
            outputPoints.add(segment.end)
        }

        return outputPoints
    }
}
