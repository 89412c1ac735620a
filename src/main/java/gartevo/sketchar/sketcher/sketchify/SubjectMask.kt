package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/**
 * Subject mask as a bitmap (alpha = presence).
 */
class SubjectMask(
    val bitmap: Bitmap,
    val scale: Float,
    val hasFace: Boolean,
    val hairExact: Boolean,
    /** Chin Y and face height of the face the mask was computed for. */
    val chinY: Float,
    val faceHeight: Float
) {
}
