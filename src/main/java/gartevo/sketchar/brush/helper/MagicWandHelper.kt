/*
 * Implements a magic-wand selection. start maps a tap to texture pixels and builds a distance map
 * around it via FloodMapComputation on the IO dispatcher. It keeps that map in a Session together
 * with threshold steps from BucketFillController.buildStepPlan. contour thresholds the map at one
 * step, keeps the largest outer OpenCV contour, simplifies it and maps its points back through
 * surfaceViewHelper as a closed polygon. The session, lastThreshold and the three state flows are
 * shared by these calls, and contour and setThreshold only work after a successful start.
 */
package gartevo.sketchar.brush.helper

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import gartevo.sketchar.account.compose.appendCountAndLog
import gartevo.sketchar.account.compose.logCountedMessage
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.imgproc.Imgproc

class MagicWandHelper(
    private val layersHelper: LayerStack,
    private val surfaceViewHelper: SurfaceViewHelper,
    private val bucketFillHelper: () -> BucketFillController?,
) {

    /**
     * Live magic-wand session: the distance map of one tap and its threshold steps. A threshold
     * change only extracts a new contour from [distMap].
     */
    class Session(
        val distMap: ByteArray,
        val width: Int,
        val height: Int,
        val originX: Int,
        val originY: Int,
        val canvasH: Int,
        val steps: IntArray,
    )

    /**
     * Null until start succeeds and again after clearSession; contour then returns null and
     * setThreshold returns false.
     */
    private var session: Session? = null

    /** Last used tap step value (0..255) for warm-starting the contour preview on repeat taps. */
    private var lastThreshold = -1f

    /**
     * Index into Session.steps of the selected step, or null when there is no session.
     */
    private val _thresholdState = MutableStateFlow<Int?>(null)
    val thresholdState = _thresholdState.asStateFlow()

    private val _stepCountState = MutableStateFlow(0)
    val stepCountState = _stepCountState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    fun clearSession() {
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0
    }

    /**
     * Returns null without a session, for an index outside steps, or when the simplified largest
     * contour has fewer than three points.
     */
    suspend fun contour(stepIndex: Int): List<Offset>? = withContext(Dispatchers.Default) {

        val current = session ?: return@withContext null
        val threshold = current.steps.getOrNull(stepIndex) ?: return@withContext null

        val size = current.width * current.height
        var i = 0
        val bin = ByteArray(size)

        while (i < size) {
            // A pixel is inside when its unsigned distance is at or below the step value: with
            // threshold 40, a distance of 40 becomes 255 and 41 stays 0.
            val v = current.distMap[i].toInt() and 0xFF
            if (v <= threshold) {
                bin[i] = 0xFF.toByte()
            }
            i++
        }

        val binMat = Mat(current.height, current.width, CvType.CV_8UC1)
        binMat.put(0, 0, bin)

        val contours = ArrayList<MatOfPoint>()
        val hierarchy = Mat()

        // RETR_EXTERNAL traces only outer boundaries, so holes inside the region are not outlined.
        Imgproc.findContours(binMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)

        binMat.release()

        hierarchy.release()

        // Only the contour with the largest area is kept, so other disconnected parts of the mask
        // are dropped.
        val biggest = contours.maxByOrNull { contour ->

            Imgproc.contourArea(contour)
        }

        val pts = biggest?.let { largest ->

            val count = largest.total().toInt()

            // The contour's points are read as interleaved x, y ints and rebuilt as double Points
            // for MatOfPoint2f.
            val pointArray = if (count == 0) emptyArray<Point>() else {

                val srcValues = IntArray(count * 2)

                largest.get(0, 0, srcValues)

                Array(count) { idx ->

                    Point(

                        srcValues[idx * 2].toDouble(),

                        srcValues[idx * 2 + 1].toDouble(),
                    )
                }
            }

            val matOfPoint2f = MatOfPoint2f(*pointArray)

            val approxCurve = MatOfPoint2f()

            // The polygon is closed, and it keeps only vertices that deviate more than one pixel
            // from the simplified outline.
            Imgproc.approxPolyDP(matOfPoint2f, approxCurve, 1.0, true)

            val output = approxCurve.toArray()

            matOfPoint2f.release()

            approxCurve.release()

            output
        }
        contours.forEach { contourMat ->

            contourMat.release()
        }

        if (pts != null && pts.size >= 3) {

            appendCountAndLog(current.steps.size, "MagicWand", "contour ${pts.size} points, threshold $threshold, steps ")

            // Points are local to the bounds box: adding the origin, flipping rows with canvasH -
            // 1 and adding 0.5 for the pixel centre turns canvasH 100, originY 10, p.y 5 into 84.5
            // before mapFromSurface.
            return@withContext pts.map { p ->

                val (ux, uy) = surfaceViewHelper.mapFromSurface(

                    (current.originX + p.x).toFloat() + 0.5f,

                    (current.canvasH - 1 - (current.originY + p.y)).toFloat() + 0.5f,
                )

                Offset(ux, uy)
            }.let { points ->

                points + points.first()
            }
        } else {

            logCountedMessage(threshold, "empty contour for threshold ", "MagicWand")
        }


        null


    }

    suspend fun start(screenPos: Offset): List<Offset>? {

        // The old session is dropped first, so a failed tap leaves no session behind.
        clearSession()

        // Surface → bitmap coordinates.
        val (px, py) = surfaceViewHelper.mapToSurface(
            screenPos.x,
            screenPos.y
        )

        // The layer with id -1 is used; if it or its bitmap id is missing, nothing is computed.
        val activeLayer = layersHelper.layersState.value.firstOrNull { it.id == -1 } ?: return null

        val bitmapId = activeLayer.bitmapId ?: return null

        val controller = bucketFillHelper() ?: return null

        val renderThread = surfaceViewHelper.renderThread ?: return null

        val bw = renderThread.textureWidth

        val bh = renderThread.textureHeight

        val tapX = px.toInt()

        // Texture rows run opposite to surface y: with bh 100, py 0 gives tapY 99.
        val tapY = bh - 1 - py.toInt()

        if (bw <= 0 || bh <= 0 || tapX !in 0 until bw || tapY !in 0 until bh) return null

        // loadingState is true only during the computation and the first contour; finally clears
        // it on null returns and exceptions too.
        _loadingState.value = true

        try {

            val computation = withContext(Dispatchers.IO) {

                FloodMapComputation(controller, bitmapId, bw, bh, tapX, tapY)(this)

            } ?: return null

            val distMap = computation.distances

            val bounds = computation.bounds

            val plan = BucketFillController.buildStepPlan(computation.present, false)

            val steps = plan.steps

            // After an earlier tap, the start step is the one nearest the last used value rather
            // than the plan's default.
            val initialIndex = if (lastThreshold >= 0f) {

                BucketFillController.nearestStepIndex(steps, lastThreshold)
            } else {

                plan.initialIndex
            }

            session = Session(
                distMap,
                bounds.width,
                bounds.height,
                bounds.x,
                bounds.y,
                bh,
                steps,
            )

            _stepCountState.value = steps.size

            _thresholdState.value = initialIndex

            // The step value is stored, not its index, so it can be matched against a different
            // step plan.
            lastThreshold = steps[initialIndex].toFloat()

            return contour(initialIndex)
        } finally {

            _loadingState.value = false
        }
    }

    /** Slider: selects a step of the current [session] without recomputing the distance map. */
    fun setThreshold(stepIndex: Int): Boolean {

        val current = session ?: return false

        // Out-of-range and already selected indices return false, so true means the selection
        // changed; the caller still has to call contour for the new outline.
        if (stepIndex !in current.steps.indices || _thresholdState.value == stepIndex) return false

        _thresholdState.value = stepIndex

        lastThreshold = current.steps[stepIndex].toFloat()

        return true
    }

    companion object {

        private const val CONTOUR_EPSILON = 1.0
    }
}
