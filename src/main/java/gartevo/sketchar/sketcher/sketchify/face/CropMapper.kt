/*
 * Maps a point into image coordinates by scaling x by ksx and y by ksy, then offsetting by the
 * crop's top-left corner.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF
import android.graphics.Rect

internal class CropMapper(
    private val crop: Rect,
    private val ksx: Float,
    private val ksy: Float,
) : (PointF) -> PointF {
    override fun invoke(p: PointF) = PointF(crop.left + p.x * ksx, crop.top + p.y * ksy)
}
