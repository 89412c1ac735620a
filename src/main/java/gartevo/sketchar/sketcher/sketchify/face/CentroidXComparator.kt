/*
 * Orders point lists by ascending centroid x; an empty list's centroid is the origin.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class CentroidXComparator : Comparator<List<PointF>> {
    override fun compare(o1: List<PointF>, o2: List<PointF>) =
        compareValues(PointUtils.centroid(o1).x, PointUtils.centroid(o2).x)
}
