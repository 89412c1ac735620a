/*
 * Computes a face crop rectangle from landmarks, returning null for an empty image, low confidence
 * or any required landmark with fewer than two points. Lengths are measured in a LineFrame built
 * from the two eye centroids, so a tilted face reads as level; only the crop centre is mapped back
 * to image coordinates before sizing and clamping.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF
import android.graphics.Rect
import gartevo.sketchar.sketcher.sketchify.FaceLandmarkType
import gartevo.sketchar.sketcher.sketchify.SketchFace
import kotlin.math.roundToInt

object FaceCropper {

    private val required = listOf(
        FaceLandmarkType.FACE_CONTOUR,
        FaceLandmarkType.LEFT_EYE, FaceLandmarkType.RIGHT_EYE,
        FaceLandmarkType.NOSE,
        FaceLandmarkType.OUTER_LIPS,
        FaceLandmarkType.MEDIAN_LINE,
    )

    // Returns a crop rectangle around the face, or null when the landmarks are missing or unreliable.
    @JvmStatic
    fun computeCrop(face: SketchFace, imageWidth: Int, imageHeight: Int): Rect? {
        if (imageWidth <= 0 || imageHeight <= 0) return null
        val confidence = face.landmarksConfidence
        // A NaN confidence is not rejected; only a known value below 0.5 fails.
        if (!confidence.isNaN() && confidence < MINIMUM_CONFIDENCE) return null
        val anyVital = required.any { kind -> landmarkPoints(face, kind).size < 2 }
        if (anyVital) return null

        val imageWidthF = imageWidth.toFloat()
        val imageHeightF = imageHeight.toFloat()
        val imageSafetySide = minOf(imageWidthF, imageHeightF)

        // Sorting by centroid x makes the frame's x axis point from the eye further left in the
        // image to the other one.
        val eyes = listOf(
            landmarkPoints(face, FaceLandmarkType.LEFT_EYE),
            landmarkPoints(face, FaceLandmarkType.RIGHT_EYE),
        ).sortedWith(CentroidXComparator())

        // Frame aligned with the line between the eye centres
        val frame = LineFrame(
            PointUtils.centroid(eyes[0]),
            PointUtils.centroid(eyes[1]),
        )

        val contours = frame.mapPoints(
            landmarkPoints(face, FaceLandmarkType.FACE_CONTOUR)
        )
        val eyeLineY = eyes
            .map { eye -> PointUtils.centroid(frame.mapPoints(eye)).y }
            .average()
            .toFloat()

        // For near-level eyes, local y grows downward, so the jaw is the largest contour y.
        val jawY = contours.maxOf { point -> point.y }
        val contourLowX = contours.minOf { p -> p.x }
        val contourHighX = contours.maxOf { p -> p.x }

        val brow = listOf(
            landmarkPoints(face, FaceLandmarkType.LEFT_EYEBROW),
            landmarkPoints(face, FaceLandmarkType.RIGHT_EYEBROW),
        ).filter { points -> points.isNotEmpty() }

        val browLineY = if (brow.isEmpty())
            // Without brows, the brow line sits 15% of the eye-to-jaw distance above the eyes; for
            // example, eyes at 0 and jaw at 100 give -15.
            eyeLineY - (jawY - eyeLineY) * 0.15f
        else
            brow
                .map { values -> PointUtils.centroid(frame.mapPoints(values)).y }
                .average()
                .toFloat()

        val faceHeight = jawY - browLineY
        if (faceHeight <= 1f) return null
        // Head top is taken as 0.8 face heights above the brow, and the centre is midway between
        // it and the jaw, then lowered 0.35 face heights; brow -15 and jaw 100 give 36.75.
        val cropCentre = frame.toWorld(
            PointF(
                (contourLowX + contourHighX) / 2f,
                (browLineY - HEAD_TOP * faceHeight + jawY) / 2f + CROP_CENTRE_DROP * faceHeight,
            )
        )
        // Height is 3.4 face heights, at least 20% of the shorter image side and at most the image
        // height; width is 0.75 of it, capped at the image width.
        val height = minOf(imageHeightF, maxOf(CROP_HEIGHT * faceHeight, imageSafetySide * CROP_MIN_HEIGHT))
        val width = minOf(imageWidthF, CROP_ASPECT * height)

        val cropLeft = minOf(maxOf(cropCentre.x - width / 2f, 0f), imageWidthF - width)
        val cropTop = minOf(maxOf(cropCentre.y - height / 2f, 0f), imageHeightF - height)

        val cropLowX = cropLeft.roundToInt().coerceIn(0, imageWidth)
        val cropLowY = cropTop.roundToInt().coerceIn(0, imageHeight)
        // Clip the rounded right edge so that rounding never takes it past the image.
        val cropHighX = (cropLowX + width.roundToInt())
            .let { if (it > imageWidth) imageWidth else it }
        val cropHighY = (cropLowY + height.roundToInt())
            .let { if (it > imageHeight) imageHeight else it }

        return Rect(cropLowX, cropLowY, cropHighX, cropHighY)
    }

    @JvmStatic
    fun landmarkPoints(
        face: SketchFace,
        kind: FaceLandmarkType
    ): List<PointF> {
        return face.landmarks[kind] ?: emptyList()
    }

    private const val MINIMUM_CONFIDENCE = 0.5f
    private const val HEAD_TOP = 0.8f
    private const val CROP_HEIGHT = 3.4f
    private const val CROP_ASPECT = 0.75f
    private const val CROP_MIN_HEIGHT = 0.2f
    private const val CROP_CENTRE_DROP = 0.35f
}
