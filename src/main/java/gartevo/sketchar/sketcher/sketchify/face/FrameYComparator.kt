/*
 * Orders points by ascending LineFrame y, their signed offset across the a-to-b line.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class FrameYComparator(private val frame: LineFrame) : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF) = compareValues(frame.toLocal(a).y, frame.toLocal(b).y)
}
