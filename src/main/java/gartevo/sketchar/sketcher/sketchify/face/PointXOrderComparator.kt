/*
 * Orders points by x, smallest first, ignoring y entirely.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class PointXOrderComparator : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF) = compareValues(a.x, b.x)
}
