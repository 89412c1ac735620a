package gartevo.sketchar.brush.helper

import org.opencv.core.d

/**
 * Pairs a point list taken before a change with the list after it.
 */
class PointListDiff(
    val before: List<d>,
    val after: List<d>
)
