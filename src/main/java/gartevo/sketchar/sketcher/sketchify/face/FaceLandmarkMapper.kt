package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceLandmark
import gartevo.sketchar.sketcher.sketchify.FaceLandmarkType
import gartevo.sketchar.sketcher.sketchify.SketchFace
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Maps an ML Kit [Face] to the app's [SketchFace].
 *
 * Faces without enough eye and face contour points fall back to
 * bounding-box-only data. Accepted faces get a confidence from a cheap
 * proportions/ordering check ([checkPlausibility]); implausible faces are not
 * rejected, they only get a low confidence. The geometry is computed in
 * face-local coordinates (see [LineFrame]).
 */
object FaceLandmarkMapper {

    private const val TAG = "FaceLandmarkMapper"

    /** Confidence stamped on an accepted face that passes the plausibility check. */
    private const val PLAUSIBLE_CONFIDENCE = 0.9f

    /** Confidence stamped on an accepted face that fails the plausibility check. */
    private const val IMPLAUSIBLE_CONFIDENCE = 0.3f

    /**
     * True when the face has more than eight face contour points and more than
     * two contour points for each eye.
     */
    fun hasRequiredLandmarks(face: Face): Boolean {
        val contour = face.getContour(FaceContour.FACE)?.points?.size ?: 0
        val leftEye = face.getContour(FaceContour.LEFT_EYE)?.points?.size ?: 0
        val rightEye = face.getContour(FaceContour.RIGHT_EYE)?.points?.size ?: 0
        return contour > 8 && leftEye > 2 && rightEye > 2
    }

    /**
     * Maps [face]. [toSource] converts points from the detector's coordinate
     * space into the coordinate space the rest of the pipeline uses.
     */
    fun mapFace(face: Face, toSource: (PointF) -> PointF): SketchFace {
        val yawDegrees = face.headEulerAngleY
        // The pitch sign is flipped relative to ML Kit's X angle.
        val pitchDegrees = -face.headEulerAngleX
        val rollDegrees = face.headEulerAngleZ

        val bounds = face.boundingBox
        val topLeft = toSource(PointF(bounds.left.toFloat(), bounds.top.toFloat()))
        val bottomRight = toSource(PointF(bounds.right.toFloat(), bounds.bottom.toFloat()))
        // The mapped corners are not re-sorted. If toSource mirrors an axis, left may exceed right
        // here.
        val boundingBox = RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)

        val leftEye = contour(face, toSource, FaceContour.LEFT_EYE)
        val rightEye = contour(face, toSource, FaceContour.RIGHT_EYE)
        val faceContour = contour(face, toSource, FaceContour.FACE)

        if (leftEye.size < 2 || rightEye.size < 2 || faceContour.size < 8) {
            // Not enough landmarks: only the box, with its top 22% cut off.
            val fallbackBox = RectF(
                boundingBox.left,
                boundingBox.top + boundingBox.height() * 0.22f,
                boundingBox.right,
                boundingBox.bottom,
            )
            return SketchFace(fallbackBox, emptyMap(), yawDegrees, pitchDegrees, rollDegrees, 0f)
        }

        // Face-local frame through the two eye centres, ordered by x.
        val (leftmost, rightmost) = listOf(leftEye.centroid(), rightEye.centroid()).sortedBy { it.x }
        val frame = LineFrame(leftmost, rightmost)

        val eyeLocalY = (frame.mapPoints(leftEye).centroid().y + frame.mapPoints(rightEye).centroid().y) / 2f

        // The contour is non-empty here because the guard above returned when it had fewer than 8
        // points. The chin is its point with the largest local y.
        val chin = faceContour.maxByOrNull { frame.toLocal(it).y }!!
        val chinLocalY = frame.toLocal(chin).y

        val leftEyebrow = eyebrowLine(2, 3, face, toSource, frame)
        val rightEyebrow = eyebrowLine(4, 5, face, toSource, frame)
        val brows = leftEyebrow + rightEyebrow
        val browLocalY = if (brows.isEmpty()) {
            // With no eyebrow points, the brow line is placed above the eyes by 15% of the
            // eye-to-chin distance. For example, eyes at 0 and chin at 100 give -15.
            eyeLocalY - (chinLocalY - eyeLocalY) * 0.15f
        } else {
            frame.mapPoints(brows).centroid().y
        }

        // Contour arc: walk the contour ring from the chin in both directions
        // while the points stay below the eyebrow line, then order it left to
        // right in the face frame.
        val contourLocalY = faceContour.map { frame.toLocal(it).y }
        val chinIndex = faceContour.indexOf(chin)
        val n = faceContour.size
        var startIndex = chinIndex
        // Walks backwards from the chin while the previous ring point is not above the brow line.
        // The length check caps the arc at n points so it never wraps onto itself. startIndex may
        // go below zero.
        while (chinIndex - startIndex + 1 < n && contourLocalY[(startIndex - 1 + n) % n] >= browLocalY) {
            startIndex--
        }
        var endIndex = chinIndex
        // Uses the same n-point budget as the backward walk, so the whole arc never holds a ring
        // point twice.
        while (endIndex - startIndex + 1 < n && contourLocalY[(endIndex + 1) % n] >= browLocalY) {
            endIndex++
        }
        // Both ends can run outside 0 until n-1, so the index is wrapped twice. For example, with
        // n = 36, -3 becomes 33 and 37 becomes 1.
        var contourArc = (startIndex..endIndex).map { faceContour[((it % n) + n) % n] }
        // The ring may run either way round, so the arc is flipped to go left to right in the
        // frame.
        if (frame.toLocal(contourArc.first()).x > frame.toLocal(contourArc.last()).x) {
            contourArc = contourArc.reversed()
        }

        val outerLips = lipLine(8, 11, face, toSource, frame)
        val innerLips = lipLine(9, 10, face, toSource, frame)

        val noseBridge = contour(face, toSource, FaceContour.NOSE_BRIDGE)
        val noseBottom = contour(face, toSource, FaceContour.NOSE_BOTTOM)
        // The nose outline and the nose crest are constructed curves through
        // the nose bridge ends and the left, right and middle points of the
        // nose bottom contour.
        var nose: List<PointF> = emptyList()
        var noseCrest: List<PointF> = emptyList()
        // At least two bridge points and three bottom points are needed, so that first, last and
        // middle are distinct.
        if (noseBridge.size >= 2 && noseBottom.size >= 3) {
            val bridgeTop = frame.toLocal(noseBridge.first())
            val bridgeBottom = frame.toLocal(noseBridge.last())
            val sortedNoseBottom = noseBottom.map { frame.toLocal(it) }.sortedBy { it.x }
            val noseLeft = sortedNoseBottom.first()
            val noseRight = sortedNoseBottom.last()
            // The tip is the middle point by index, not by x.
            val noseTip = frame.toLocal(noseBottom[noseBottom.size / 2])

            val noseWidth = noseRight.x - noseLeft.x
            val noseLength = noseTip.y - bridgeTop.y
            if (noseWidth > 0f && noseLength > 0f) {
                // The wings sit above the nostril line by 22% of the nose length. For example,
                // nostrils at 80 and a length of 50 give 69.
                val wingY = (noseLeft.y + noseRight.y) / 2f - 0.22f * noseLength
                val bridgeAnchor = PointUtils.lerpPoint(bridgeTop, bridgeBottom, 0.65f)
                val flare = 0.08f * noseWidth
                val tipLift = 0.04f * noseLength

                // This is an open curve. It starts near the bridge, goes down the left side
                // through the tip, and ends on the right wing.
                nose = listOf(
                    transformPoint(frame, bridgeAnchor.x - noseWidth * 0.15f, bridgeAnchor.y),
                    transformPoint(frame, noseLeft.x + flare, wingY),
                    transformPoint(frame, noseLeft.x, noseLeft.y),
                    transformPoint(frame, noseLeft.x + (noseTip.x - noseLeft.x) * 0.55f, noseTip.y - tipLift),
                    transformPoint(frame, noseTip.x, noseTip.y),
                    transformPoint(frame, noseRight.x - (noseRight.x - noseTip.x) * 0.55f, noseTip.y - tipLift),
                    transformPoint(frame, noseRight.x, noseRight.y),
                    transformPoint(frame, noseRight.x - flare, wingY),
                )

                // The crest ends sit slightly below the wing height, by the same tipLift.
                val crestY = wingY + tipLift
                val oneThird = PointUtils.lerpPoint(bridgeTop, bridgeBottom, 1f / 3f)
                val twoThirds = PointUtils.lerpPoint(bridgeTop, bridgeBottom, 2f / 3f)
                val crestHalfWidth = noseWidth * 0.3f
                noseCrest = listOf(
                    transformPoint(frame, bridgeTop.x, bridgeTop.y),
                    transformPoint(frame, oneThird.x, oneThird.y),
                    transformPoint(frame, twoThirds.x, twoThirds.y),
                    transformPoint(frame, bridgeBottom.x, bridgeBottom.y),
                    transformPoint(frame, bridgeBottom.x - crestHalfWidth, crestY),
                    transformPoint(frame, bridgeBottom.x + crestHalfWidth, crestY),
                )
            }
        }

        // Median line: point between the eyebrows, nose bridge, middle of the
        // nose bottom, centres of the outer lip contours and the chin, ordered
        // top to bottom in the face frame.
        val medianAnchors = ArrayList<PointF>()
        if (leftEyebrow.isNotEmpty() && rightEyebrow.isNotEmpty()) {
            // Each brow contributes the point nearest the frame's x origin. Their midpoint becomes
            // the top median anchor.
            val innerBrowPoints = listOf(leftEyebrow, rightEyebrow)
                .map { segment -> segment.minBy { abs(frame.toLocal(it).x) } }
            medianAnchors.add(PointUtils.lerpPoint(innerBrowPoints[0], innerBrowPoints[1], 0.5f))
        }
        medianAnchors.addAll(contour(face, toSource, FaceContour.NOSE_BRIDGE))
        val medianNoseBottom = contour(face, toSource, FaceContour.NOSE_BOTTOM)
        if (medianNoseBottom.size >= 3) {
            medianAnchors.add(medianNoseBottom[medianNoseBottom.size / 2])
        }
        for (idx in listOf(8, 11)) {
            val pts = contour(face, toSource, idx)
            if (pts.isNotEmpty()) {
                val minX = frame.toLocal(pts.minBy { frame.toLocal(it).x }).x
                val maxX = frame.toLocal(pts.maxBy { frame.toLocal(it).x }).x
                val centerX = (minX + maxX) / 2f
                medianAnchors.add(pts.minBy { abs(frame.toLocal(it).x - centerX) })
            }
        }
        medianAnchors.add(chin)
        // Sorting by local y turns the anchors into a top-to-bottom polyline, whatever order they
        // were added in.
        medianAnchors.sortBy { frame.toLocal(it).y }

        // Empty lists are dropped, so a missing key means the feature is absent.
        val stored: Map<FaceLandmarkType, List<PointF>> = mapOf(
            FaceLandmarkType.FACE_CONTOUR to contourArc,
            FaceLandmarkType.LEFT_EYE to leftEye,
            FaceLandmarkType.RIGHT_EYE to rightEye,
            FaceLandmarkType.LEFT_EYEBROW to leftEyebrow,
            FaceLandmarkType.RIGHT_EYEBROW to rightEyebrow,
            FaceLandmarkType.NOSE to nose,
            FaceLandmarkType.NOSE_CREST to noseCrest,
            FaceLandmarkType.MEDIAN_LINE to medianAnchors,
            FaceLandmarkType.OUTER_LIPS to outerLips,
            FaceLandmarkType.INNER_LIPS to innerLips,
            FaceLandmarkType.LEFT_PUPIL to getPupil(face, toSource, frame, FaceLandmark.LEFT_EYE, leftEye),
            FaceLandmarkType.RIGHT_PUPIL to getPupil(face, toSource, frame, FaceLandmark.RIGHT_EYE, rightEye),
        ).filterValues { it.isNotEmpty() }

        // The bounds come from the brows and the contour arc only. The arc always holds at least
        // the chin, so minOf and maxOf have points.
        val boundsPoints = brows + contourArc
        val landmarkBounds = RectF(
            boundsPoints.minOf { it.x },
            boundsPoints.minOf { it.y },
            boundsPoints.maxOf { it.x },
            boundsPoints.maxOf { it.y },
        )
        // A required feature with fewer than two points forces the low confidence. Pupils,
        // eyebrows, inner lips and the crest are optional.
        val requiredMissing = listOf(
            FaceLandmarkType.FACE_CONTOUR,
            FaceLandmarkType.LEFT_EYE,
            FaceLandmarkType.RIGHT_EYE,
            FaceLandmarkType.NOSE,
            FaceLandmarkType.OUTER_LIPS,
            FaceLandmarkType.MEDIAN_LINE,
        ).any { (stored[it]?.size ?: 0) < 2 }

        // Because of short-circuiting, checkPlausibility runs only when every required key is
        // present. This is why its getValue calls find their keys.
        val confidence = if (!requiredMissing && checkPlausibility(frame, stored, eyeLocalY, browLocalY, chinLocalY)) {
            PLAUSIBLE_CONFIDENCE
        } else {
            IMPLAUSIBLE_CONFIDENCE
        }
        return SketchFace(landmarkBounds, stored, yawDegrees, pitchDegrees, rollDegrees, confidence)
    }

    /**
     * Proportions/ordering sanity check in [LineFrame]-local coordinates.
     * Returns `false` when the mapped face looks unlike a real face and logs
     * the measured values when the proportions or the ordering are off.
     */
    private fun checkPlausibility(
        frame: LineFrame,
        stored: Map<FaceLandmarkType, List<PointF>>,
        eyeLocalY: Float,
        browLocalY: Float,
        chinLocalY: Float,
    ): Boolean {
        val leftEye = frame.mapPoints(stored.getValue(FaceLandmarkType.LEFT_EYE)).centroid()
        val rightEye = frame.mapPoints(stored.getValue(FaceLandmarkType.RIGHT_EYE)).centroid()
        val interEye = abs(rightEye.x - leftEye.x)
        // A distance under 2 units would also make the ratio bounds below meaningless.
        if (interEye < 2f) return false // landmarks collapsed onto one point

        val contour = frame.mapPoints(stored.getValue(FaceLandmarkType.FACE_CONTOUR))
        val maxX = contour.maxOf { it.x }
        val minX = contour.minOf { it.x }
        val faceWidth = maxX - minX

        // The lowest point of the built nose outline stands for the bottom of the nose.
        val noseBottomY = frame.mapPoints(stored.getValue(FaceLandmarkType.NOSE)).maxOf { it.y }
        val mouthY = frame.mapPoints(stored.getValue(FaceLandmarkType.OUTER_LIPS)).centroid().y

        // Face width between 1.3 and 4 eye distances, eye-to-chin between 0.8
        // and 3 eye distances, and brow < eyes < nose < mouth < chin top to bottom.
        val eyeToChin = chinLocalY - eyeLocalY
        // For example, an eye distance of 60 allows a face width of 78 to 240 and an eye-to-chin
        // distance of 48 to 180.
        val plausible = faceWidth <= 4f * interEye && 1.3f * interEye <= faceWidth &&
            0.8f * interEye <= eyeToChin && eyeToChin <= 3f * interEye &&
            browLocalY < eyeLocalY &&
            noseBottomY > eyeLocalY &&
            mouthY > noseBottomY &&
            chinLocalY > mouthY
        if (!plausible) {
            Log.d(
                TAG,
                "implausible landmarks: d=$interEye wc=$faceWidth eye=$eyeLocalY brow=$browLocalY " +
                    "nose=$noseBottomY mouth=$mouthY chin=$chinLocalY",
            )
        }
        return plausible
    }

    /**
     * Eyebrow line from its top and bottom contours, each ordered left to right
     * in the face frame: the midpoints of paired points when both have the same
     * size, otherwise the top contour (or the bottom one when the top is empty).
     */
    private fun eyebrowLine(
        topType: Int,
        bottomType: Int,
        face: Face,
        toSource: (PointF) -> PointF,
        frame: LineFrame,
    ): List<PointF> {
        val top = contour(face, toSource, topType).sortedBy { frame.toLocal(it).x }
        val bottom = contour(face, toSource, bottomType).sortedBy { frame.toLocal(it).x }
        if (top.isEmpty()) {
            return bottom
        }
        // Contours of different sizes cannot be paired point by point.
        if (bottom.size != top.size) {
            return top
        }
        return top.indices.map { PointUtils.lerpPoint(top[it], bottom[it], 0.5f) }
    }

    /** Contour points of [type] converted with [toSource]; empty when ML Kit has none. */
    private fun contour(face: Face, toSource: (PointF) -> PointF, type: Int): List<PointF> =
        face.getContour(type)?.points?.map(toSource) ?: emptyList()

    /**
     * Pupil position: the eye landmark when it lies within 40% of the eye width
     * from the eye contour's centroid, otherwise that centroid.
     */
    private fun getPupil(
        face: Face,
        toSource: (PointF) -> PointF,
        frame: LineFrame,
        eyeType: Int,
        eyePoints: List<PointF>,
    ): List<PointF> {
        val center = eyePoints.centroid()
        val eyeWidth = eyePoints.maxOf { frame.toLocal(it).x } - eyePoints.minOf { frame.toLocal(it).x }
        val landmark = face.getLandmark(eyeType)?.position?.let(toSource)
        // For example, an eye 40 units wide accepts a landmark up to 16 units from the centroid.
        val pupil = if (landmark != null && hypot(landmark.x - center.x, landmark.y - center.y) <= eyeWidth * 0.4f) {
            landmark
        } else {
            center
        }
        return listOf(pupil)
    }

    /**
     * Joined top and bottom lip contours, each ordered left to right in the
     * face frame, without points closer than 2% of the lip width to an
     * already kept point.
     */
    private fun lipLine(
        topType: Int,
        bottomType: Int,
        face: Face,
        toSource: (PointF) -> PointF,
        frame: LineFrame,
    ): List<PointF> {
        val top = contour(face, toSource, topType).sortedBy { frame.toLocal(it).x }
        val bottom = contour(face, toSource, bottomType).sortedBy { frame.toLocal(it).x }
        // The result is not a closed loop. The top contour runs left to right, then the bottom
        // contour runs left to right again.
        val merged = top + bottom
        // Fewer than two points are returned unchanged.
        if (merged.size < 2) {
            return merged
        }
        val maxX = frame.toLocal(merged.maxBy { frame.toLocal(it).x }).x
        val minX = frame.toLocal(merged.minBy { frame.toLocal(it).x }).x
        val width = abs(maxX - minX)
        val result = ArrayList<PointF>()
        for (point in merged) {
            // The first kept point wins, so where the contours meet, the top contour's points are
            // kept. When the width is 0, nothing is dropped, not even exact duplicates.
            if (result.none { hypot(it.x - point.x, it.y - point.y) < 0.02f * width }) {
                result.add(point)
            }
        }
        return result
    }

    private fun transformPoint(frame: LineFrame, x: Float, y: Float): PointF {
        return frame.toWorld(PointF(x, y))
    }
}

/** Mean of the points; (0, 0) for an empty list. */
private fun List<PointF>.centroid(): PointF {
    if (isEmpty()) return PointF(0f, 0f)
    return PointF(sumOf { it.x.toDouble() }.toFloat() / size, sumOf { it.y.toDouble() }.toFloat() / size)
}
