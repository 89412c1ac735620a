package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/** All rendered outputs of one sketch call. */
class SketchResult(
    val simple: Bitmap,
    val pencil: Bitmap,
    val color: Bitmap?,
    val analysis: SketchAnalysis?
) {
}
