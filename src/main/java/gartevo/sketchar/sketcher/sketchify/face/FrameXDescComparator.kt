/*
 * Orders points by descending LineFrame x by swapping the arguments before comparing.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

class FrameXDescComparator(private val frame: LineFrame) : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF) = compareValues(frame.toLocal(b).x, frame.toLocal(a).x)
}
