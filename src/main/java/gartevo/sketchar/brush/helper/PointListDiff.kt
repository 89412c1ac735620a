/*
 * Pairs an OpenCV point list as it was before and after a change.
 */
package gartevo.sketchar.brush.helper

import org.opencv.core.Point

class PointListDiff(
    val before: List<Point>,
    val after: List<Point>
)
