/*
 * Orders points by ascending raw x coordinate, ignoring y.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class PointXComparator : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF) = compareValues(a.x, b.x)
}
