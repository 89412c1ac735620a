/*
 * Provides linear interpolation between two points, where t 0 gives a and t 1 gives b, and the
 * mean point of a list.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF

object PointUtils {
    @JvmStatic
    fun lerpPoint(a: PointF, b: PointF, t: Float) =
        PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t)

    @JvmStatic
    fun centroid(list: List<PointF>): PointF {
        // An empty list yields the origin rather than dividing by zero.
        if (list.isEmpty()) return PointF()
        var sx = 0f; var sy = 0f
        for (p in list) { sx += p.x; sy += p.y }
        return PointF(sx / list.size, sy / list.size)
    }
}
