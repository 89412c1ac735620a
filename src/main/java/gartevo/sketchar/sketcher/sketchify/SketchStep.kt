package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/** A snapshot of the sketch at the end of one construction stage. */
class SketchStep(
    val kind: SketchStage,
    /** The sketch bitmap as it stands after [kind]. */
    val image: Bitmap,
    /** Whether the lines added since the previous step are highlighted. */
    val highlightNewLines: Boolean
) {
}
