/*
 * Detects faces and segments people and subjects in a bitmap with ML Kit, and packages them as a
 * SketchAnalysis. Faces are found on a copy whose long edge is capped, mapped back to source
 * coordinates and de-duplicated by overlap. Person and subject segmentation are sampled into
 * quarter-resolution masks, which feed FaceSketchComposer, FocusSubjectFinder and FaceCropper. The
 * face detector and both segmenters read one shared InputImage, so all of them see the same
 * downscaled pixels. Cancellation is checked after each ML stage, and exceptions from the ML calls
 * are logged and replaced by an empty list or null.
 */
package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SketchFace

internal suspend fun MlKitFaceAnalyzer.analyzeCoroutine(source: Bitmap): SketchAnalysis {
    val start = System.currentTimeMillis()

    // Any converted copy belongs to this function and is recycled near the end, but only when it
    // is not the caller's bitmap.
    val argbBitmap = if (source.config != Bitmap.Config.ARGB_8888) {
        source.copy(Bitmap.Config.ARGB_8888, false)
    } else {
        source
    }

    val origWidth = argbBitmap.width
    val origHeight = argbBitmap.height

    // Cap the long edge of the detection input at 1024 px.
    val faceScale = min(1.0f, 1024.0f / max(origWidth, origHeight))
    val detectionBitmap: Bitmap
    val scaleX: Float
    val scaleY: Float
    // For a 4000x3000 input, faceScale is 0.256, giving a 1024x768 detection bitmap and a scale of
    // about 3.906 on both axes; inputs of 1024 px or less are used as they are.
    if (faceScale < 1.0f) {
        val dw = max(1, (origWidth * faceScale).roundToInt())
        val dh = max(1, (origHeight * faceScale).roundToInt())
        detectionBitmap = Bitmap.createScaledBitmap(argbBitmap, dw, dh, true)
        // Scales come from the real scaled size rather than faceScale, so rounding of dw and dh is
        // undone exactly when points are mapped back.
        scaleX = origWidth.toFloat() / detectionBitmap.width
        scaleY = origHeight.toFloat() / detectionBitmap.height
    } else {
        detectionBitmap = argbBitmap
        scaleX = 1.0f
        scaleY = 1.0f
    }

    // Rotation 0 is passed because the bitmap is already upright, and the segmenters below reuse
    // this image, so their masks are in detection-bitmap coordinates.
    val inputImage = InputImage.fromBitmap(detectionBitmap, 0)

    val rawFaces: List<Face> = try {
        getOrCreateFaceDetector().process(inputImage).await()
    } catch (e: Throwable) {
        Log.e("MlKitFaceAnalyzer", "face detection failed", e)
        emptyList()
    }
    // Throws CancellationException if the coroutine was cancelled while the detector ran, so no
    // further stages start.
    currentCoroutineContext().ensureActive()
    Log.d("MlKitFaceAnalyzer", "ML Kit faces: " + rawFaces.joinToString { it.boundingBox.toShortString() })

    val faces = ArrayList<SketchFace>()
    for (raw in rawFaces.sortedWith(ContourComparator<Any>())) {
        // The 160 px limit is measured in detection pixels and only applies when the image was
        // downscaled, since a retry on the same bitmap would gain nothing.
        val tooSmall = max(raw.boundingBox.width(), raw.boundingBox.height()) < 160 &&
                detectionBitmap !== argbBitmap
        val face: SketchFace = if (!FaceLandmarkMapper.hasRequiredLandmarks(raw) || tooSmall) {
            // Missing landmarks or a small face: retry on the full-size bitmap.
            detectMainFace(argbBitmap, raw, scaleX, scaleY)
                ?: FaceLandmarkMapper.mapFace(raw, PointScalerCopy(scaleX, scaleY))
        } else {
            FaceLandmarkMapper.mapFace(raw, PointScaler(scaleX, scaleY))
        }
        // Drop a face whose box covers more than half of the smaller box
        // of an already-kept face.
        var isDuplicate = false
        // Faces earlier in ContourComparator order win: a 40x40 box lying fully inside a kept
        // 100x100 box has overlap 1600 over a minimum area of 1600, a ratio of 1, so it is
        // dropped.
        for (existing in faces) {
            val r1 = existing.box
            val r2 = face.box
            val intersection = RectF()
            val interArea = if (intersection.setIntersect(r1, r2)) {
                (intersection.width() * intersection.height())
            } else {
                0.0f
            }
            val a1 = r1.width() * r1.height()
            val a2 = r2.width() * r2.height()
            val minArea = min(a1, a2)
            if (minArea > 0 && interArea / minArea > 0.5f) {
                isDuplicate = true
                break
            }
        }
        if (!isDuplicate) {
            faces += face
        }
    }

    // The portrait crop below takes the first face in this order that yields a crop.
    faces.sortWith(ByHeightDescending<Any>())
    currentCoroutineContext().ensureActive()

    // Masks at 1/4 resolution.
    val maskWidth = max(1, origWidth / 4)
    val maskHeight = max(1, origHeight / 4)

    // Person segmentation mask, sampled down to the mask size.
    val seg = try {
        getOrCreatePersonSegmenter().process(inputImage).await()
    } catch (e: Throwable) {
        Log.e("MlKitFaceAnalyzer", "person segmentation failed", e)
        null
    }
    val personMaskBytes: Mask? = if (seg != null) {
        // Rewinding makes the float view start at the first mask value, whatever the buffer
        // position was left at.
        val buffer = seg.buffer.apply { rewind() }.asFloatBuffer()
        val sample = MaskByteMapper(buffer, seg)
        val personMask = Mask(maskWidth, maskHeight)
        for (y in 0 until maskHeight) {
            // Nearest-neighbour sampling multiplies before dividing to keep integer precision, and
            // the min clamps the index inside the mask.
            val srcY = min(seg.height - 1, y * seg.height / maskHeight)
            for (x in 0 until maskWidth) {
                val srcX = min(seg.width - 1, x * seg.width / maskWidth)
                // Sampled values go through toInt then toByte, so anything above 127 wraps to a
                // negative byte.
                personMask.pixels[y * maskWidth + x] = sample(srcX, srcY).toInt().toByte()
            }
        }
        personMask
    } else {
        null
    }
    currentCoroutineContext().ensureActive()

    // Subject segmentation: per-pixel subject id, keeping the most confident
    // subject for each pixel.
    var subjectIdBytes: ByteArray? = null
    val subjectConfidences = HashMap<Int, Double>()
    if (isSubjectModuleAvailable(true)) {
        val subResult = try {
            getOrCreateSubjectSegmenter().process(inputImage).await()
        } catch (e: Throwable) {
            Log.w("MlKitFaceAnalyzer", "subject segmentation failed: $e")
            null
        }
        if (subResult != null) {
            val n = maskWidth * maskHeight
            val idsBytes = ByteArray(n)
            val bestConf = FloatArray(n)
            // Ids start at 1 so that 0 means no subject, and only 255 subjects are taken so each
            // id fits in one byte.
            for ((i, subject) in subResult.subjects.take(255).withIndex()) {
                val id = i + 1
                val confBuf = subject.confidenceMask ?: continue
                var sum = 0.0
                var px = 0
                for (y in 0 until maskHeight) {
                    // Each mask row is mapped to a detection-bitmap row, then shifted by the
                    // subject's startY because its confidence mask covers only its own bounding
                    // area.
                    val srcY = min(detectionBitmap.height - 1, detectionBitmap.height * y / maskHeight) - subject.startY
                    if (srcY < 0 || srcY >= subject.height) continue
                    for (x in 0 until maskWidth) {
                        val srcX = min(detectionBitmap.width - 1, detectionBitmap.width * x / maskWidth) - subject.startX
                        if (srcX < 0 || srcX >= subject.width) continue
                        val conf = confBuf.get(subject.width * srcY + srcX)
                        val idx2 = y * maskWidth + x
                        // A pixel goes to whichever subject has the highest confidence above 0.5
                        // so far, and a pixel later taken by another subject still stays in this
                        // subject's running sum.
                        if (conf > 0.5f && conf > bestConf[idx2]) {
                            bestConf[idx2] = conf
                            idsBytes[idx2] = id.toByte()
                            sum += conf
                            px++
                        }
                    }
                }
                if (px > 0) {
                    // The stored value is the mean confidence over the pixels this subject
                    // claimed, and subjects that claimed none get no entry.
                    subjectConfidences[id] = sum / px
                }
            }
            subjectIdBytes = idsBytes
        }
    }
    currentCoroutineContext().ensureActive()
    val subjectMaskResult: Mask? =
        subjectIdBytes?.let { Mask(maskWidth, maskHeight, it) }
    val composition = FaceSketchComposer.compose(faces, personMaskBytes, subjectMaskResult, origWidth, origHeight)

    // Build focus-subject bitmap from the subject mask.
    val fsWidth = maskWidth
    val fsHeight = maskHeight
    // Face boxes are scaled into mask space; with a 4000 px wide source and a 1000 px mask, sxStep
    // is 0.25.
    val boxesInSubjectSpace = faces.map { face ->
        val box = face.box
        val sxStep = fsWidth.toFloat() / origWidth.toFloat()
        val syStep = fsHeight.toFloat() / origHeight.toFloat()
        RectF(box.left * sxStep, box.top * syStep, box.right * sxStep, box.bottom * syStep)
    }

    val focusSubjectFinder = FocusSubjectFinder(fsWidth, fsHeight, boxesInSubjectSpace)
    val focusSubjectBitmap = focusSubjectFinder.buildSubjectBitmap(
        subjectIdBytes,
        subjectConfidences,
        personMaskBytes,
    )

    // Pick portrait crop from the first face that produces a valid crop.
    val portraitCrop: Rect? = faces.firstNotNullOfOrNull { FaceCropper.computeCrop(it, origWidth, origHeight) }

    // Recycling waits until every consumer of inputImage and the bitmaps has finished, because
    // inputImage wraps detectionBitmap.
    if (detectionBitmap !== argbBitmap) detectionBitmap.recycle()
    if (argbBitmap !== source) argbBitmap.recycle()

    val elapsed = System.currentTimeMillis() - start
    Log.d("MlKitFaceAnalyzer", "analyzed ${origWidth}x${origHeight} in $elapsed ms: faces=${faces.size}, subject=${focusSubjectBitmap != null}, portrait=$portraitCrop")

    val subjectMaskRects: Bitmap? = subjectIdBytes?.let {
        val bmp = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ALPHA_8)
        val rowBytes = bmp.rowBytes
        // copyPixelsFromBuffer treats rowBytes as stride, so pack with padding per row.
        val packed = ByteArray(rowBytes * maskHeight)
        for (y in 0 until maskHeight) {
            // Each mask row of maskWidth bytes is copied to the start of its padded row, leaving
            // any padding bytes at zero.
            System.arraycopy(it, y * maskWidth, packed, y * rowBytes, maskWidth)
        }
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(packed))
        bmp
    }

    return SketchAnalysis(faces, composition, focusSubjectBitmap, portraitCrop, subjectMaskRects)
}
