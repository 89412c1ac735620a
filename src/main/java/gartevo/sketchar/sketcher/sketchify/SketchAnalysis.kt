package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Immutable facts produced by detection/segmentation for a single bitmap.
 */
class SketchAnalysis(
    /** Detected faces. Empty list = no face found. */
    val faces: List<SketchFace>,
    /** Mask of the subject. */
    val masks: SubjectMask?,
    /** The bitmap the masks/faces were computed against. */
    val subject: Bitmap?,
    /** Crop rectangle of the portrait. */
    val portraitCrop: Rect?,
    val instances: Bitmap? = null
)
