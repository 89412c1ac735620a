package gartevo.sketchar.sketcher.sketchify

import android.graphics.PointF
import android.graphics.RectF

/**
 * Per-face facts a detector produces.
 */
data class SketchFace(
    val box: RectF,
    val landmarks: Map<FaceLandmarkType, List<PointF>>,
    val yawDegrees: Float,
    val pitchDegrees: Float,
    private val rollDegrees: Float,
    /** Confidence of the landmarks. */
    val landmarksConfidence: Float
)
