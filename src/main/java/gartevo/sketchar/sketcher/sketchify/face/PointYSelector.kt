/*
 * Selects a point's y as its comparable sort key.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

internal object PointYSelector : (PointF) -> Comparable<*> {
    override fun invoke(p: PointF): Float = p.y
}
