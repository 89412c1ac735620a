/*
 * Orders points by ascending x in a LineFrame, their position along its a-to-b axis.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class FrameXComparator(private val frame: LineFrame) : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF) = compareValues(frame.toLocal(a).x, frame.toLocal(b).x)
}
