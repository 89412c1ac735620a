/*
 * Selects a point's x as its comparable sort key.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

internal object PointXSelector : (PointF) -> Comparable<*> {
    override fun invoke(p: PointF): Float = p.x
}
