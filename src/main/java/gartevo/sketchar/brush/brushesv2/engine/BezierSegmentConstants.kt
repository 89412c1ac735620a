/*
 * Holds fixed flatness and depth limits for flattening Bezier segments.
 */
package gartevo.sketchar.brush.brushesv2.engine

object BezierSegmentConstants {
    const val defaultFlatness: Float = 0.01f
    const val flattenDepthConstraint: Int = 40
}
