/*
 * Runs a guided onboarding drawing lesson on top of the brush engine. The constructor wires the
 * undo, brush, canvas and touch helpers around one fixed canvas size. Each finished touch stroke
 * is recorded in texture-normalized coordinates, pushed as an undo snapshot and followed by
 * DrawingLessonViewModelLaunch. Progress is Compose state (currentStep, currentEarIndex,
 * currentFaceFeature, strokesInStep) that the touch handler, autoAdvanceLesson, advanceStep and
 * undo all read and write. prepareStep loads a step's template bitmap, retrying until it arrives,
 * then zooms the view; finishExam reads the canvas composite and stores a bitmap and match percent
 * in ExamResultState.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.engine.brush.helper.BrushCanvasController
import gartevo.sketchar.engine.brush.helper.BrushesHelper
import gartevo.sketchar.engine.brush.helper.DrawUndoHelper
import gartevo.sketchar.engine.brush.helper.DrawingCallbacks
import gartevo.sketchar.engine.brush.helper.GlTexturePool
import gartevo.sketchar.engine.brush.helper.ImageSelectionHelper
import gartevo.sketchar.engine.brush.helper.SchoolModeHelper
import gartevo.sketchar.engine.brush.helper.TouchGestureHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import org.opencv.core.Mat
import java.io.File
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class DrawingLessonViewModel(
    context: Context,
    assets: AssetManager,
    filesDir: File,
    internal val cacheDir: File,
    canvasSize: Pair<Int, Int>,
    private val screenSize: Pair<Int, Int>,
    displayRefreshNsec: Long,
    databaseHelper: DatabaseHelper,
) : ViewModel() {

    /**
     * One lesson step: the template image location and the instrument id paired with it.
     */
    data class StepInfo(val imageUrl: String, val instrumentId: Int)
    private val analyticsHelper = BaseApplication.appComponent.analyticsTracker()

    private val textureManager = GlTexturePool(4)
    private val undoHelper = DrawUndoHelper(cacheDir.absolutePath)
    /**
     * One fixed-size provider is handed to the school-mode, canvas and touch helpers, so all three
     * share the same canvas size.
     */
    private val saveLoadProjectHelper = CanvasSizeProvider(canvasSize)
    private val schoolModeHelper = SchoolModeHelper(null, saveLoadProjectHelper)
    val brushesHelper = BrushesHelper(
        assets = assets,
        filesDir = filesDir,
        initialBrushSets = BrushSetCatalog.getBrushSets()
    )

    val surfaceViewHelper = BrushCanvasController(
        displayRefreshNsec = displayRefreshNsec,
        saveLoadProjectHelper = saveLoadProjectHelper,
        schoolModeHelper = schoolModeHelper,
        undoHelper = undoHelper,
        brushesHelper = brushesHelper,
        screenSize = screenSize,
        initScaleFactor = 1f,
        textureManager = textureManager,
        filesDir = filesDir,
        databaseHelper = databaseHelper
    )

    private val imageSelectionHelper = ImageSelectionHelper(cacheDir)
    val touchHelper = TouchGestureHelper(
        saveLoadProjectHelper = saveLoadProjectHelper,
        brushesHelper = brushesHelper,
        surfaceViewHelper = surfaceViewHelper,
        selectionHelper = imageSelectionHelper,
    )
    internal val api = SketchARApiKotlin(context.applicationContext)

    private var lessonStartLogged = false
    /**
     * Read by index in prepareStep, applyStepBitmap and getLastStepIndex; it stays empty until the
     * lesson loads, and advanceStep refuses to move while it is empty.
     */
    internal val steps = mutableStateOf<List<StepInfo>>(emptyList())
    /**
     * Template bitmaps keyed by step index; prepareStep runs its loading path only for indices not
     * yet present here.
     */
    internal val stepBitmapCache = mutableMapOf<Int, Bitmap>()

    /**
     * Starts at step 1; advanceStep increments it and undo can set it back to a snapshot's value.
     */
    val currentStep = mutableIntStateOf(1)
    val strokesInStep = mutableIntStateOf(0)
    /**
     * Cleared to null whenever advanceStep moves to a new step.
     */
    private val lastSimilarity = mutableStateOf<Double?>(null)
    /**
     * Ear indices 0 and 1 are the two ear passes of step 2, and face features 0 to 2 are the three
     * passes of step 3; see autoAdvanceLesson.
     */
    val currentEarIndex = mutableIntStateOf(0)
    val currentFaceFeature = mutableIntStateOf(0)
    val isLoading = mutableStateOf(true)

    // ── Undo ──────────────────────────────────────────────────────────────────
    // Each completed stroke pushes a snapshot of the lesson state; undo() pops
    // it, undoes the stroke in the engine and restores step/ear/feature/strokes.
    data class UndoAction(
        val step: Int,
        val earIndex: Int,
        val featureIndex: Int,
        val strokesInStep: Int,
    )
    /**
     * Grows by one per completed stroke and is emptied when the surface is recreated; canUndo
     * mirrors whether it holds anything.
     */
    private val undoStack = ArrayList<UndoAction>()
    val canUndo = mutableStateOf(false)

    /**
     * Five opaque ARGB colours; the default selectedColor is the second entry.
     */
    val coloringPalette = listOf(0xFFF5A442.toInt(), 0xFFEF8FFF.toInt(), 0xFF4A90E2.toInt(), 0xFFFFD940.toInt(), 0xFF54C26B.toInt())
    val selectedColor = mutableStateOf(0xFFEF8FFF.toInt())
    /**
     * Id of the middle layer built in startLesson; selectColor switches to it on step 4.
     */
    internal var pinkLayerId = 0

    private val renderCallback = object : DrawingCallbacks {
        override fun onPointsUpdated(points: ArrayList<Any>) = Unit
        override fun onPointsSaved(points: ArrayList<Any>) = Unit
        override fun onStringRequested(displayString: String, callback: (result: Any) -> Unit) {
            viewModelScope.launch(Dispatchers.IO) {
                // A missing or unreadable file gives no bitmap, and then no callback.
                loadRenderedFile(displayString) { bitmap -> bitmap?.let(callback) }
            }
        }
    }

    init {
        touchHelper.disableScaleRotate()
        // Positions are mapped to canvas space, then divided by the texture size, so the centre of
        // a 1000 x 800 texture is recorded as (0.5, 0.5). Without a render thread the divisor is 1
        // and raw canvas values are kept.
        touchHelper.onTouch = { event ->
            val ev = event
            val rt = surfaceViewHelper.renderThread
            val texW = rt?.textureWidth?.toFloat() ?: 1f
            val texH = rt?.textureHeight?.toFloat() ?: 1f
            val (canvasX, canvasY) = surfaceViewHelper.mapToCanvas(ev.x, ev.y)
            val normX = canvasX / texW
            val normY = canvasY / texH
            when (ev.actionMasked) {
                // A new stroke discards any points left from the previous one.
                MotionEvent.ACTION_DOWN -> {
                    strokePoints.clear()
                    strokePoints.add(normX to normY)
                }
                MotionEvent.ACTION_MOVE -> {
                    strokePoints.add(normX to normY)
                }
                MotionEvent.ACTION_UP -> {
                    strokePoints.add(normX to normY)
                    logPolyline()
                    // One completed stroke — push one undo entry.
                    val snap = UndoAction(
                        step = currentStep.intValue,
                        earIndex = currentEarIndex.intValue,
                        featureIndex = currentFaceFeature.intValue,
                        strokesInStep = strokesInStep.intValue
                    )
                    // The snapshot holds the stroke count from before this stroke, because the
                    // increment follows the push, so undo restores the count as it was when the
                    // stroke began.
                    undoStack.add(snap)
                    TimberLogger.logDebug("undobug", "ACTION_UP push snap=$snap stackSize=${undoStack.size}")
                    canUndo.value = true
                    strokesInStep.intValue++
                    viewModelScope.launch {
                        // Launched in a coroutine, so the touch callback returns without waiting
                        // for the post-stroke handling.
                        DrawingLessonViewModelLaunch(this@DrawingLessonViewModel)
                    }
                }
            }
        }

        surfaceViewHelper.renderThread?.frameOnceLoaded = true
        surfaceViewHelper.function = renderCallback
        // On a new surface every progress counter and the undo history are reset before
        // startLesson rebuilds the layers from scratch.
        surfaceViewHelper.setOnSurfaceRecreatedCallback {
            currentStep.intValue = 1
            strokesInStep.intValue = 0
            currentEarIndex.intValue = 0
            currentFaceFeature.intValue = 0
            undoStack.clear()
            canUndo.value = false
            startLesson()
        }
        viewModelScope.launch {
            brushesHelper.currentBrush.collect(BrushStateCollector(this@DrawingLessonViewModel))
        }

        viewModelScope.launch {
            brushesHelper.preloadBrushes()
            // Runs after preloading in the same coroutine, leaving the brush opaque black (alpha
            // first, then red, green, blue, as in setBrushColor).
            brushesHelper.setColor(255, 0, 0, 0)
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The lesson is loaded off the main thread on the IO dispatcher.
                loadLesson()
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this list is assigned after the init
     * block; that block only captures it inside the touch lambda and does not read it directly.
     */
    private val strokePoints = ArrayList<Pair<Float, Float>>()
    /**
     * Ink means alpha of at least 50 and at least one channel below 225. Opaque white 0xFFFFFFFF
     * is not ink, while half-transparent black 0x80000000 (alpha 128) is.
     */
    private fun isInkPixel(c: Int): Boolean {
        val a = c ushr 24 and 0xFF
        val r = c ushr 16 and 0xFF
        val g = c ushr 8 and 0xFF
        val b = c and 0xFF
        val visible = a >= 50
        val darkEnough = r < 225 || g < 225 || b < 225
        return visible && darkEnough
    }

    /**
     * Scales the user bitmap to the template's size when they differ, then returns the share of
     * the user's ink pixels that are also ink in the template: 150 of 200 user ink pixels gives
     * 0.75. The counter named templateInk counts user ink, so if the user drew nothing the result
     * is null rather than a division by zero.
     */
    internal fun computeSimilarity(userBitmap: Bitmap, templateBitmap: Bitmap): Double? {
        val user = if (userBitmap.width != templateBitmap.width ||
            userBitmap.height != templateBitmap.height
        ) {
            userBitmap.scale(templateBitmap.width, templateBitmap.height)
        } else {
            userBitmap
        }

        var templateInk = 0
        var matched = 0
        for (y in 0 until user.height) {
            for (x in 0 until user.width) {
                if (!isInkPixel(user.getPixel(x, y))) continue
                templateInk++
                if (isInkPixel(templateBitmap.getPixel(x, y))) matched++
            }
        }

        TimberLogger.logDebug(
            "DrawingLessonVM",
            "compare total=$templateInk matching=$matched"
        )

        return if (templateInk == 0) null else matched.toDouble() / templateInk
    }
    /**
     * Logs one stroke as at most eight points. Strokes under three points are not logged, and
     * strokes of three to eight points are logged as recorded.
     */
    private fun logPolyline() {
        if (strokePoints.size < 3) return
        val maxPts = 8
        val sampled: List<Pair<Float, Float>> = if (strokePoints.size > maxPts) {
            // Cumulative arc-length sampling.
            val segLen = FloatArray(strokePoints.size)
            for (i in 1 until strokePoints.size) {
                val dx = strokePoints[i].first - strokePoints[i - 1].first
                val dy = strokePoints[i].second - strokePoints[i - 1].second
                segLen[i] = sqrt(dx * dx + dy * dy)
            }
            val cumLen = FloatArray(strokePoints.size)
            var s = 0f
            for (i in segLen.indices) { s += segLen[i]; cumLen[i] = s }
            val totalLen = cumLen.last()
            // A stroke whose points all coincide has no length to divide by, so only its first and
            // last points are logged.
            if (totalLen == 0f) listOf(strokePoints.first(), strokePoints.last())
            else {
                // Eight targets spaced evenly from 0 to the total length; for a total length of 7
                // they fall at 0, 1, ..., 7.
                val targets = FloatArray(maxPts) { k -> totalLen * k / (maxPts - 1) }
                targets.map { t ->
                    val idx = cumLen.indexOfFirst { it >= t }.coerceAtLeast(1)
                    // interpolate between idx-1 and idx
                    val segT = if (segLen[idx] == 0f) 0f else (t - cumLen[idx - 1]) / segLen[idx]
                    // Each target is linearly interpolated inside the first segment whose
                    // cumulative length reaches it. The coerce to 1 makes target 0, which matches
                    // index 0, use the first segment, and a zero-length segment yields its start
                    // point.
                    val (ax, ay) = strokePoints[idx - 1]; val (bx, by) = strokePoints[idx]
                    ax + (bx - ax) * segT to ay + (by - ay) * segT
                }
            }
        } else strokePoints.toList()
        val joined = sampled.joinToString("; ") { (x, y) -> "(%.3f, %.3f)".format(x, y) }
        TimberLogger.logDebug("DrawingLessonTriangle", "polyline step=${currentStep.intValue} ear=${currentEarIndex.intValue} face=${currentFaceFeature.intValue} pts=[$joined]")
    }

    /**
     * After a 200 ms pause, step 2 moves from ear 0 to ear 1 (moveEar with isRight false), then
     * resets the view and advances. Step 3 visits features 0, 1 and 2 before resetting and
     * advancing. Any other step is left unchanged.
     */
    internal suspend fun autoAdvanceLesson() {
        kotlinx.coroutines.delay(200)
        when (currentStep.intValue) {
            2 -> when (currentEarIndex.intValue) {
                0 -> { currentEarIndex.intValue = 1; moveEar(false) }
                1 -> { animateTransform(1f, 0f, 0f); advanceStep() }
            }
            3 -> {
                val nextFeature = currentFaceFeature.intValue + 1
                if (nextFeature <= 2) {
                    currentFaceFeature.intValue = nextFeature
                    moveFaceFeature(nextFeature)
                } else {
                    animateTransform(1f, 0f, 0f)
                    advanceStep()
                }
            }
        }
    }


    /**
     * Does nothing if the index has no step or no cached bitmap; otherwise it reapplies the cached
     * resources on the main thread.
     */
    internal suspend fun applyStepBitmap(stepIndex: Int) {
        val step = steps.value.getOrNull(stepIndex) ?: return
        val bitmap = stepBitmapCache[stepIndex] ?: return
        withContext(Dispatchers.Main) {
            reapplyStepResources(bitmap, step, stepIndex)
        }
    }

    /**
     * Runs the loading path only when the template is not cached, fetches it on the IO dispatcher
     * and applies it on the main thread. It then sets the view for the step: step 2 starts on ear
     * 0 with isRight true, step 3 on feature 0, and every other step resets to the fitted view.
     */
    internal suspend fun prepareStep(stepIndex: Int) {
        val step = steps.value.getOrNull(stepIndex) ?: return

     val cachedBitmap = stepBitmapCache[stepIndex]
        if (cachedBitmap == null) {
            withContext(Dispatchers.Main) {
                ApplyStepLoadingCoroutine(this@DrawingLessonViewModel).invoke()
            }
        }

        var image = cachedBitmap ?: withContext(Dispatchers.IO) {

            loadStepBitmap(stepIndex, step.imageUrl)
        }


        var attempt = 1
        while (image == null) {
            // The back-off grows by 2 s per attempt and is capped at 20 s: 2, 4, 6, ... 20, then
            // 20 s for each further retry. The loop ends only when a bitmap loads or the coroutine
            // is cancelled during delay.
            val delayMs = (attempt * 2000L).coerceAtMost(20000L)
            TimberLogger.logWarning("DrawingLessonVM","step $stepIndex template not loaded, retry in ${delayMs}ms")
            kotlinx.coroutines.delay(delayMs)


            image = withContext(Dispatchers.IO) {
                loadStepBitmap(stepIndex, step.imageUrl)
            }
            attempt++
        }

        withContext(Dispatchers.Main) {
            // The loaded bitmap is passed wrapped in a Ref.ObjectRef holder.
            ApplyStepFinishCoroutine(this@DrawingLessonViewModel, kotlin.jvm.internal.Ref.ObjectRef<Bitmap?>().apply { element = image }, step, stepIndex).invoke()
        }
        when (stepIndex) {
            2 -> { currentEarIndex.intValue = 0; moveEar(true) }
            3 -> { currentFaceFeature.intValue = 0; moveFaceFeature(0) }
            else -> animateTransform(1f, 0f, 0f)
        }
    }

    /**
     * At most six steps are counted, so the result lies between -1 (no steps) and 5.
     */
    fun getLastStepIndex(): Int = steps.value.size.coerceAtMost(6) - 1

    /**
     * Returns true without changing anything when no steps are loaded. Otherwise it advances, and
     * returns true, only while the current step is below min(lastIndex - 1, 5). With six steps the
     * limit is min(4, 5) = 4, so steps 1 to 3 advance and step 4 returns false.
     */
    fun advanceStep(): Boolean {
        if (steps.value.isEmpty()) {
            TimberLogger.logWarning("DrawingLessonVM","advanceStep called before lesson loaded — abort")
            return true
        }
        if (currentStep.intValue < min(getLastStepIndex() - 1, 5)) {
            // The ended step is reported before the counter moves.
            analyticsHelper.trackParamEvent("onboarding_lesson_step_end", "step_index", currentStep.intValue.toString())
            currentStep.intValue++
            strokesInStep.intValue = 0
            lastSimilarity.value = null
            viewModelScope.launch { AdvanceStepCoroutine(this@DrawingLessonViewModel).invoke() }
            return true
        }
        return false
    }


    /**
     * Scales are relative to a fitted scale of short side over long side: on a 1080 x 2400 screen
     * fitScale is 0.45, so targetScale 2 ends at 0.9. Target offsets are halved before use. Twenty
     * steps of 20 ms move scale and offset linearly from their current values; t runs from 0.05 to
     * 1, so the last step lands exactly on the target.
     */
    suspend fun animateTransform(targetScale: Float, targetX: Float, targetY: Float) {
        val canvasWidth = screenSize.first.toFloat()
        val canvasHeight = screenSize.second.toFloat()
        val fitScale = min(canvasWidth, canvasHeight) / max(canvasWidth, canvasHeight)
        val endScale = fitScale * targetScale
        val endX = targetX / 2f
        val endY = targetY / 2f

        val startScale = surfaceViewHelper.currentScale
        val rt = surfaceViewHelper.renderThread
        val startX = rt?.resultX ?: 0f
        val startY = rt?.resultY ?: 0f

        val frames = 20
        val duration = 400L
        repeat(frames) { i ->
            val t = (i + 1).toFloat() / frames
            surfaceViewHelper.setScaleAndOffset(
                startScale + (endScale - startScale) * t,
                startX + (endX - startX) * t,
                startY + (endY - startY) * t
            )
            kotlinx.coroutines.delay(duration / frames)
        }
    }

    /**
     * Ink layer id, the top of the three layers built in startLesson.
     */
    internal val inkLayerId: Int = 1

    internal var currentLayers: ArrayList<LayerState> = ArrayList()

    /**
     * The lesson-start analytics event is sent at most once per view model, even though a
     * recreated surface calls this again.
     */
    fun startLesson() {
        if (!lessonStartLogged) {
            lessonStartLogged = true
            analyticsHelper.trackSimpleEvent("onboarding_lesson_start")
        }
        // Three layers, bottom to top: the -1 swap slot, the pink layer and the ink layer. Textures
        // are released first so the new bitmap ids start from a fresh pool.
        val size = 48
        textureManager.release()
        val layerList = ArrayList<LayerState>()
        // Each layer gets a 48 x 48 placeholder bitmap and a fresh id from the just-released pool.
        layerList.add(
            LayerState(
            id = -1,
            position = 0,
            isSelected = false,
            isVisible = true,
            alpha = 1f,
            bitmap = createBitmap(size, size),
            bitmapId = textureManager.generateBitmapId()
        ))
        layerList.add(
            LayerState(
            id = pinkLayerId,
            position = 1,
            isSelected = false,
            isVisible = true,
            alpha = 1f,
            bitmap = createBitmap(size, size),
            bitmapId = textureManager.generateBitmapId()
        ))
        layerList.add(
            LayerState(
            id = inkLayerId,
            position = 2,
            isSelected = false,
            isVisible = true,
            alpha = 1f,
            bitmap = createBitmap(size, size),
            bitmapId = textureManager.generateBitmapId()
        ))
        currentLayers = layerList
        // The surface connection is launched only after currentLayers holds the new list.
        viewModelScope.launch { ConnectSurfaceViewCoroutine(this@DrawingLessonViewModel).invoke() }
    }

    /**
     * Moves the selection to the layer with newSelectedId by rotating bitmap ids through the -1
     * swap layer. It returns unchanged when no layers exist, when either id is missing or when the
     * target is already selected.
     */
    fun selectLayer2(newSelectedId: Int) {
        if (currentLayers.isEmpty()) return
        val toIndex = currentLayers.indexOfFirst { it.id == newSelectedId }
        val saveIndex = currentLayers.indexOfFirst { it.id == -1 }
        if (toIndex < 0 || saveIndex < 0) return
        if (currentLayers[toIndex].isSelected) return

        val prev = currentLayers.map {
            "${it.id}:${it.bitmapId}:sel=${it.isSelected}"
        }
        TimberLogger.logDebug("undobug", "selectLayer($newSelectedId) prev=$prev")

        val saveLayer = currentLayers[saveIndex]
        val toLayer = currentLayers[toIndex]

        val fromIndex = currentLayers.indexOfFirst { it.isSelected && it.id != -1 }
        val updated = ArrayList(currentLayers)

        // With no layer selected yet, the target and the swap layer just exchange bitmap ids: with
        // target 11 and swap 12, the target becomes 12 and selected, and the swap layer becomes
        // 11.
        if (fromIndex < 0) {
            updated[saveIndex] = saveLayer.copy(bitmapId = toLayer.bitmapId)
            updated[toIndex] = toLayer.copy(
                isSelected = true,
                bitmapId = saveLayer.bitmapId
            )
            currentLayers = ArrayList(updated)
            surfaceViewHelper.freeTextures(currentLayers)


            val updatedLog = updated.map { "${it.id}:${it.bitmapId}:sel=${it.isSelected}" }
            TimberLogger.logDebug("undobug", "selectLayer($newSelectedId) DONE init updated=$updatedLog")
            return
        }

        val fromLayer = currentLayers[fromIndex]
        val savedSourceId = fromLayer.bitmapId
        val savedToId = toLayer.bitmapId

        // Three-way rotation: with source 10, target 11 and swap 12, the source gets 12 and is
        // deselected, the target gets 10 and is selected, and the swap layer takes 11. The pool is
        // then asked to copy between the former target and source ids; this is skipped if either
        // id is null.
        updated[fromIndex] = fromLayer.copy(isSelected = false, bitmapId = saveLayer.bitmapId)
        updated[toIndex] = toLayer.copy(isSelected = true, bitmapId = savedSourceId)
        updated[saveIndex] = saveLayer.copy(bitmapId = savedToId)

        currentLayers = ArrayList(updated)
        surfaceViewHelper.freeTextures(currentLayers)
        if (savedSourceId != null && savedToId != null) {
            textureManager.scheduleCopy(savedToId, savedSourceId)
        }

        val updatedLog = updated.map { "${it.id}:${it.bitmapId}:sel=${it.isSelected}" }
        TimberLogger.logDebug("undobug", "selectLayer($newSelectedId) DONE swap updated=$updatedLog pixCopy from=$savedToId to=$savedSourceId")
    }


    /**
     * Splits an ARGB int into bytes passed as alpha, red, green, blue: 0xFFEF8FFF gives 255, 239,
     * 143, 255.
     */
    fun setBrushColor(color: Int) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        brushesHelper.setColor(a, r, g, b)
    }

    fun selectColor(color: Int) {
        selectedColor.value = color
        setBrushColor(color)
        // On step 4, a colour choice also switches drawing to the pink layer.
        if (currentStep.intValue == 4) selectLayer2(pinkLayerId)
    }

    /**
     * An empty stack makes this a no-op. Otherwise the engine undoes the last stroke, the view is
     * redrawn, and step, ear, feature and stroke count are restored from the popped snapshot.
     */
    fun undo() {
        val snap = undoStack.removeLastOrNull()
        if (snap == null) {
            TimberLogger.logDebug("undobug", "undo() called but stack empty — noop")
            return
        }
        canUndo.value = undoStack.isNotEmpty()
        TimberLogger.logDebug("undobug", "undo() pop=$snap remainingStack=${undoStack.size} curState step=${currentStep.intValue} ear=${currentEarIndex.intValue} feature=${currentFaceFeature.intValue} strokes=${strokesInStep.intValue}")

        val rt = surfaceViewHelper.renderThread
        val activeBitmapBefore = rt?.layerStates?.firstOrNull { it.isSelected }?.bitmapId
        val savedBitmapBefore = rt?.layerStates?.firstOrNull { it.id == -1 }?.bitmapId
        TimberLogger.logDebug("undobug", "before engine.undo activeBitmap=$activeBitmapBefore savedBitmap=$savedBitmapBefore")
        surfaceViewHelper.undo()
        TimberLogger.logDebug("undobug", "engine.undo() returned")
        // Re-applying the current scale triggers a redraw.
        surfaceViewHelper.setScale(surfaceViewHelper.currentScale)
        TimberLogger.logDebug("undobug", "setCurrentScale-noop trigger redraw")
        // Compared before the counters are overwritten, so the follow-up call knows whether a step
        // boundary was crossed.
        val stepChanged = currentStep.intValue != snap.step
        currentStep.intValue = snap.step
        currentEarIndex.intValue = snap.earIndex
        currentFaceFeature.intValue = snap.featureIndex
        strokesInStep.intValue = snap.strokesInStep
        viewModelScope.launch {
            undo(stepChanged, snap)
        }
    }

    /**
     * Treats the inputs as texture-normalized values, scales them by the texture size and maps
     * them back with mapFromCanvas, reversing the normalization in the touch handler. Returns null
     * when there is no render thread.
     */
    fun toTexturePoint(screenX: Float, screenY: Float): Pair<Float, Float>? {
        val rt = surfaceViewHelper.renderThread ?: return null
        val (canvasX, canvasY) = surfaceViewHelper.mapFromCanvas(
            screenX * rt.textureWidth,
            screenY * rt.textureHeight
        )
        return canvasX to canvasY
    }

    suspend fun finishExam() {
        val rt = surfaceViewHelper.renderThread ?: return
        // The canvas is read on the draw thread and the result is handed back through the
        // continuation. A read failure resumes with null, and finishExam then returns.
        val composite: Mat = suspendCancellableCoroutine<Mat?> { cont ->
            rt.postToDrawThread {
                val mat = try {
                    rt.readCanvasMat()
                } catch (t: Throwable) {
                    TimberLogger.logWarning("DrawingLessonVM","finishExam exported final composite failed: ${t::class.java.simpleName}: ${t.message}")
                    null
                }
                TimberLogger.logWarning("DrawingLessonVM","finishExam main canvas ${rt.textureWidth}x${rt.textureHeight}")
                cont.resume(mat)
            }
        } ?: return

        val (bitmap, similarity) = withContext(Dispatchers.Default) {
            CaptureFinalBitmapCoroutine(composite, this@DrawingLessonViewModel).invoke()
        }
        ExamResultState.bitmap = bitmap
        // Similarity becomes a truncated percent clamped to 0..100: 0.736 gives 73. A null score
        // leaves the percent null, and analytics then receives -1.
        ExamResultState.matchPercent = similarity?.let { (it * 100).toInt().coerceIn(0, 100) }
        TimberLogger.logDebug("DrawingLessonVM","exam final bitmap=${bitmap.width}x${bitmap.height} score=$similarity percent=${ExamResultState.matchPercent}")
        analyticsHelper.trackParamEvent("onboarding_lesson_finish", "match_percent", (ExamResultState.matchPercent ?: -1).toString())
    }

    /**
     * Zooms to 2 times the fitted scale, with x at plus or minus half the texture width and y at
     * minus half. animateTransform halves these, so for a width of 1000 the offset ends at (±250,
     * -250).
     */
    suspend fun moveEar(isRight: Boolean) {
        val rt = surfaceViewHelper.renderThread ?: return
        val tw = rt.textureWidth
        val endScale = 2f
        val endX = tw * 0.5f * if (isRight) 1f else -1f
        val endY = -tw * 0.5f
        animateTransform(endScale, endX, endY)
    }

    /**
     * Offsets are fractions of the texture width for features 0, 1 and 2; any other index centres
     * the view. For width 1000, feature 0 requests x 180, which animateTransform halves to 90, at
     * 2.4 times the fitted scale.
     */
    suspend fun moveFaceFeature(featureIndex: Int) {
        val rt = surfaceViewHelper.renderThread ?: return
        val tw = rt.textureWidth
        val (imX, imY) = when (featureIndex) {
            0 -> 0.18f to 0.0f
            1 -> 0.0f to 0.15f
            2 -> -0.18f to 0.0f
            else -> 0.0f to 0.0f
        }
        val endScale = 2.4f
        val endX = imX * tw
        val endY = imY * tw
        animateTransform(endScale, endX, endY)
    }

    /**
     * Releases the texture pool before the view model is torn down.
     */
    override fun onCleared() {
        textureManager.release()
        super.onCleared()
    }
}
