/*
 * Pairs a SketchFace with the Rect held as its crop.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Rect
import gartevo.sketchar.sketcher.sketchify.SketchFace

class FaceCrop(
    val face: SketchFace,
    val crop: Rect
)
