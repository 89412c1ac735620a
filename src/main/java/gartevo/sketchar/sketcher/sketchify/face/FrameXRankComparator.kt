/*
 * Orders points by ascending x in the given LineFrame's local coordinates.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class FrameXRankComparator(private val frame: LineFrame) : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF) = compareValues(frame.toLocal(a).x, frame.toLocal(b).x)
}
