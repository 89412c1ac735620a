/*
 * Keeps a numbered undo/redo history for a drawing surface, where each step number maps to a
 * stroke step (paths to before/after snapshot files for one layer plus a rectangle), a pixel-art
 * step (a cache-dir PNG per step number) or a background-colour step. Three counters, current,
 * oldest and total, live in state flows and feed a combined panel state saying whether undo and
 * redo are available. Recording calls first drop any redo branch, then add or merge into the step
 * at the current number, then advance current only once that step is complete. Undo moves current
 * down (never below oldest) and returns what to restore; redo returns the step at current and
 * moves up. Pixel images are read and written in tasks posted to the handler.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Handler

import com.facebook.FacebookSdk

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import gartevo.sketchar.brush.RenderThread
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.brush.state.UndoPanelState
import gartevo.sketchar.brush.state.UndoState
import gartevo.sketchar.view.L

class UndoHelper(val mainHandler: Handler) {
    /**
     * Runs the popup emissions and keeps the panel state collected; cancelling it in destroy or
     * clearCoroutineScope stops both.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Default)
    val layersCount = 8

    companion object {
        /**
         * Span cap: once current minus oldest reaches 51, oldest moves up by one, e.g. oldest 0
         * and current reaching 51 sets oldest to 1, leaving 50 undos reachable.
         */
        const val UNDO_MAX_COUNT = 51
    }

    /**
     * Number of the next step to record; steps below it are applied, steps from it up to total can
     * be redone.
     */
    val _undoCurrentStep = MutableStateFlow(0)

    var undoCurrentStep: Int
        get() = _undoCurrentStep.value
        set(value) {
            _undoCurrentStep.update { value }
        }


    /**
     * Set equal to current on every new recording, so any redo branch is lost.
     */
    val _undoStepTotal = MutableStateFlow(0)
    var undoStepTotal: Int
        get() = _undoStepTotal.value
        set(value) {
            _undoStepTotal.update { value }
        }

    /**
     * Lowest value current may fall to; also raised to current when an undo finds no file.
     */
    val _undoStepOldest = MutableStateFlow(0)
    var oldestStep: Int
        get() = _undoStepOldest.value
        set(value) {
            _undoStepOldest.update { value }
        }

    /**
     * Default shared flow with no replay or buffer, so values emitted with no collector are
     * dropped; each emit runs in its own coroutine so callers never wait.
     */
    val _undoPopupFlow = MutableSharedFlow<UndoState>()

    // Recomputes the undo/redo button state whenever the current, oldest or total step changes
    val _undoPanelState: StateFlow<UndoPanelState> = combine(_undoCurrentStep, _undoStepOldest, _undoStepTotal) { currentStep, _, _ ->
        val state = UndoPanelState(
            undoVisible = oldestStep < currentStep,
            redoVisible = currentStep < undoStepTotal
        )
        // Current comes from the combined values, while oldest and total are read through the
        // properties, i.e. their latest values.
        L.d(
            "undotest",
            "helper undo ${state.undoVisible} redo ${state.redoVisible} current $currentStep oldest ${_undoStepOldest.value}  total $undoStepTotal ${this}"
        )
        state

    }.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        UndoPanelState(undoVisible = false, redoVisible = false)
    )

    /**
     * Keyed by step number; a missing key means nothing was recorded at that number.
     */
    var stepList = HashMap<Int, UndoStep>()

    /**
     * Every stroke file path handed out by add; destroy deletes them all.
     */
    @Volatile
    var savedUndoFiles: ArrayList<String> = ArrayList()
        set(value) {
            field = value

            // Replacing the list deletes files of stroke steps numbered below oldest, but their
            // entries stay in the map with null paths.
            stepList.forEach { stepNum, undoStep ->
                if (stepNum < oldestStep) {
                    if (undoStep is StrokeUndoStep) {
                        undoStep.clear()
                    }
                }
            }

        }

    // Drops the steps after the current one before a new step is recorded
    private fun removeifAlreadyExists() {

        // Acts only when the step at current is complete; a stroke step holding only one path is
        // left so its second half can merge in.
        if (stepList[undoCurrentStep] != null && stepList[undoCurrentStep]!!.isFull()) {

            // The key stays, so the step about to be recorded merges into this emptied entry.
            stepList[undoCurrentStep]?.clear()

            // filterKeys returns a copy, so removing entries from stepList inside the loop does
            // not disturb the iteration.
            val filteredHashMap = stepList.filterKeys { key ->
                key > undoCurrentStep
            }

            if (filteredHashMap.isNotEmpty()) {
                filteredHashMap.forEach { stepNum, undoStep ->
                    undoStep.clear()
                    stepList.remove(stepNum)
                    // E.g. current 3 with steps 4 and 5 removed lowers total from 6 to 4;
                    // increaseCounter later resets it to current anyway.
                    undoStepTotal--
                }
            }


        }
    }

    private fun addOrMergeWithExisting(undoStep: UndoStep) {
        // An absent key stores the new step; two stroke steps merge into the existing one;
        // otherwise the new step replaces the old.
        stepList.merge(undoCurrentStep, undoStep,
            { existingUndoStep, nevUndoStep ->
                if (existingUndoStep is StrokeUndoStep && nevUndoStep is StrokeUndoStep) {
                    existingUndoStep.merge(nevUndoStep)
                } else {
                    nevUndoStep
                }
            })

    }

    private fun removeCurrentStepFromHistory() {

    }

    private fun increaseCounter() {
        // Pixel and background steps are always full and advance at once; a stroke step needs both
        // paths, so the first add of a pair leaves current unchanged.
        if (stepList[undoCurrentStep]?.isFull() == true) {
            undoCurrentStep++
            undoStepTotal = undoCurrentStep
            if (undoCurrentStep - (oldestStep) >= UNDO_MAX_COUNT) {
                oldestStep++
            }
        }

    }

    private fun checkCurrentStepForFilesExisting() {

    }


    /**
     * Same tests as the panel state, evaluated synchronously.
     */
    fun shouldShowUndo() = undoCurrentStep > oldestStep
    fun shouldShowRedo() = undoCurrentStep < undoStepTotal


    fun destroy() {

        stepList?.forEach { _, undoStep ->
            undoStep.clear()
        }
        stepList?.clear()
        // Paths already removed by clear are included; File.delete on a missing file just returns
        // false.
        savedUndoFiles?.forEach {
            File(it).delete()
        }
        coroutineScope.cancel()
    }

    fun currStepSaved(): Boolean {
        // True when at least two paths are recorded and one contains "Step" followed by the
        // current number.
        return savedUndoFiles!!.size >= 2 && savedUndoFiles!!.firstOrNull { it.contains("Step$undoCurrentStep") } != null
    }

    fun prevStepSaved(): Boolean {
        return savedUndoFiles!!.size >= 2 && savedUndoFiles!!.firstOrNull { it.contains("Step${undoCurrentStep - 1}") } != null
    }

    fun saveBounds(bound: RectF) {
        L.d("boundCheckS", "$undoCurrentStep ${bound.width()}")

        // The rectangle is copied, so later changes to the caller's RectF do not alter the stored
        // one.
        if (stepList!!.containsKey(undoCurrentStep)) {
            val step = stepList?.get(undoCurrentStep)
            if (step is StrokeUndoStep) {
                step.boundForStep = RectF(bound)
            } else {
                // A non-stroke step here is always full, so this also drops every step above
                // current before replacing it.
                removeifAlreadyExists()
                stepList[undoCurrentStep] = StrokeUndoStep(RectF(bound))
            }
        } else {
            stepList?.set(undoCurrentStep, StrokeUndoStep(RectF(bound)))
        }


    }

    fun loadBounds(): RectF? {
        val step = stepList?.get(undoCurrentStep)
        return if (step is StrokeUndoStep) {
            step.boundForStep
        } else {
            null
        }

    }

    /**
     * Type 0 undoes, any other value redoes; returns (file path, bounds, layer id), all null when
     * the step is not a stroke step.
     */
    fun get(type: Int): Triple<String?, RectF?, Int?> {

        var tripleFilesPath: Triple<String?, RectF?, Int?> = Triple(null, null, null)

        if (type == 0) {

            sendUndoMessage()
            // At oldest, current stays put and the step at oldest is read again.
            undoCurrentStep = max(undoCurrentStep - 1, oldestStep)


            val step = stepList?.get(undoCurrentStep)
            if (step is StrokeUndoStep) {
                tripleFilesPath = Triple(step.undoPath, loadBounds(), step.layerId)
            }
            // No step or no undo file: the move is reverted and oldest set to current, disabling
            // further undo, e.g. current 5 with step 4 lacking a file leaves current and oldest at
            // 5.
            if (step == null || !step.existsFilesForUndo()) {
                undoCurrentStep++
                oldestStep = undoCurrentStep
            }
        } else {

            sendRedoMessage()
            // Step N records the change from N to N+1, so redo reads it before incrementing.
            val step = stepList?.get(undoCurrentStep)
            if (step is StrokeUndoStep) {
                tripleFilesPath = Triple(step.redoPath, loadBounds(), step.layerId)
            }
            undoCurrentStep++

            if (undoCurrentStep > undoStepTotal) {
                undoStepTotal = undoCurrentStep
                if (undoCurrentStep - (oldestStep) >= UNDO_MAX_COUNT) {
                    oldestStep++
                }

            }
        }
        return tripleFilesPath
    }

    /**
     * Path gets the step number and layer id appended, e.g. "x", step 3, layer 2 gives
     * "x3_layer2"; the caller writes its snapshot there.
     */
    fun add(path: String, layer: LayerStateExt): String {
        removeifAlreadyExists()
        val filePath = path + undoCurrentStep + "_${"layer${layer.id}"}"

        val undoStepInfo = StrokeUndoStep(
            filePath,
            layer
        )
        savedUndoFiles?.add(filePath)
        addOrMergeWithExisting(undoStepInfo)
        increaseCounter()
        return filePath
    }


    fun sendUndoMessage() {
        coroutineScope.launch {
            _undoPopupFlow.emit(UndoState.UNDO)
        }
    }

    fun sendRedoMessage() {
        coroutineScope.launch {
            _undoPopupFlow.emit(UndoState.REDO)
        }
    }



    fun undoPixel(redoInterface: RenderThread.RedoInterface) {
        sendUndoMessage()
        // pixelUndoN holds the image for current == N, e.g. moving from 4 to 3 loads
        // pixelUndo3.png.
        undoCurrentStep = max(undoCurrentStep - 1, oldestStep)

        val pixelPath = stepList[undoCurrentStep]
        loadPixelArt("pixelUndo${undoCurrentStep}.png", redoInterface)
    }

    fun redoPixel(redoInterface: RenderThread.RedoInterface) {
        sendRedoMessage()
        val pixelPath = stepList[undoCurrentStep]
        undoCurrentStep++

        if (undoCurrentStep > undoStepTotal) {
            undoStepTotal = undoCurrentStep
            if (undoCurrentStep - (oldestStep) >= UNDO_MAX_COUNT) {
                oldestStep++
            }
        }

        loadPixelArt("pixelUndo${undoCurrentStep}.png", redoInterface)
    }


    fun saveForUndoPixel(pixelImage: Bitmap) {
        removeifAlreadyExists()
        addOrMergeWithExisting(PixelUndoStep())
        increaseCounter()

            // Saved under the incremented number; the bitmap is compressed when the posted task
            // runs, not at call time.
            savePixelArt("pixelUndo${undoCurrentStep}.png", pixelImage )

    }

    fun add(oldBgColor: Int, newBGColor: Int) {
        removeifAlreadyExists()
        addOrMergeWithExisting(BGUndoStep(oldBgColor, newBGColor))
        increaseCounter()
    }

    /**
     * Type 0 undoes, any other value redoes; returns the colour to apply.
     */
    fun getColorStep(type: Int): Int? {


        var bgColor = 0
        if (type == 0) {
            val prevStep = max(undoCurrentStep - 1, oldestStep)
            val bgStep = stepList?.get(prevStep)
            if (bgStep is BGUndoStep) {
                sendUndoMessage()
                undoCurrentStep = prevStep
                bgColor = bgStep.oldColor
            } else {
                // Counters and popup are untouched when the previous step is not a background
                // step.
                return null
            }
        } else {
            sendRedoMessage()
            val bgStep = stepList?.get(undoCurrentStep)
            undoCurrentStep++

            if (undoCurrentStep > undoStepTotal) {
                undoStepTotal = undoCurrentStep
                if (undoCurrentStep - (oldestStep) >= UNDO_MAX_COUNT) {
                    oldestStep++
                }
            }
            // Throws if the step at current is missing or not a background step, after the redo
            // message was sent and counters moved.
            bgColor = (bgStep as BGUndoStep).newColor
        }

        return bgColor


    }

    fun loadFromCashPixel(pixelImage: Bitmap, redoInterface: RenderThread.RedoInterface?) {
        loadPixelArt("pixelSave.png", redoInterface)
        // At step 0 the given image becomes pixelUndo0.png, the baseline that the first undo
        // reloads.
        if (undoCurrentStep == 0) {
            savePixelArt("pixelUndo0.png", pixelImage )
        }
    }

    fun loadPixelArt(filename: String, redoInterface: RenderThread.RedoInterface?) {
        mainHandler.post {

            val options: BitmapFactory.Options = BitmapFactory.Options()
            // Mutable so the receiver can draw on the decoded bitmap.
            options.inMutable = true

            // A null cache dir yields a path starting with "null", decoding returns null and the
            // callback is skipped; a failed decode likewise calls nothing.
            val bitmap: Bitmap? = BitmapFactory.decodeFile(FacebookSdk.getCacheDir()?.path + "/$filename", options)
            if (bitmap != null && redoInterface != null) {
                redoInterface.onLoaded(bitmap)
            }

        }

    }

    fun savePixelArt(filename: String, pixelImage: Bitmap ) {
        mainHandler.post {
            try {
                // A null cache dir throws here and is caught below; failures are only printed.
                val path = FacebookSdk.getCacheDir()!!.path + "/${filename}"

                FileOutputStream(path).use { stream ->
                    pixelImage.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun containsStrokes(id: Int?): Boolean {
        var res = false
        stepList?.forEach { _, undoStep ->
            res = res || (undoStep as? StrokeUndoStep)?.layerId == id
        }
        return res
    }

    fun clearCoroutineScope() {
        coroutineScope.cancel()
    }

    fun lastRedoIsStroke(): Boolean {
        // Checks the step that redo would apply next; false for background steps or no step.
        return stepList[undoCurrentStep] is StrokeUndoStep || stepList[undoCurrentStep] is PixelUndoStep
    }


    /**
     * isFull gates advancing the counter, existsFilesForUndo gates undo in get, and clear releases
     * the step's files.
     */
    abstract class UndoStep {
        abstract fun clear()
        abstract fun existsFilesForUndo(): Boolean
        abstract fun isFull(): Boolean
    }


    inner class StrokeUndoStep : UndoStep {
        var layerId: Int = -1
        var boundForStep: RectF? = null
        var undoPath: String? = null
        var redoPath: String? = null

        /**
         * Holds only a rectangle, so the step is not full until both paths are merged in.
         */
        constructor(bound: RectF) : super() {
            L.d("boundCheckC", "$undoCurrentStep ${bound.width()}")
            this.boundForStep = bound

        }

        constructor(path: String, layer: LayerStateExt) : super() {
            this.layerId = layer.id
            // The path fills undoPath when it contains "Undo", otherwise redoPath.
            if (path.contains("Undo")) this.undoPath = path else this.redoPath = path
        }

        /**
         * Copies only the non-null paths and a set layer id into this step and returns it.
         */
        fun merge(afterUndoStep: StrokeUndoStep) =
            this.also {
                afterUndoStep.undoPath?.let { path -> it.undoPath = path }
                afterUndoStep.redoPath?.let { path -> it.redoPath = path }
                if (afterUndoStep.layerId != -1) it.layerId = afterUndoStep.layerId
            }

        fun existsFilesForRedo(): Boolean = redoPath != null

        override fun existsFilesForUndo(): Boolean = undoPath != null

        override fun isFull(): Boolean = undoPath != null && redoPath != null

        /**
         * Deletes both snapshot files and nulls the paths; layer id and rectangle are kept.
         */
        override fun clear() {

            if (undoPath != null && File(undoPath!!)?.exists() == true)
                File(undoPath!!)?.delete()

            if (redoPath != null && File(redoPath!!)?.exists() == true)
                File(redoPath!!)?.delete()

            this@StrokeUndoStep.undoPath = null
            this@StrokeUndoStep.redoPath = null
        }
    }

    /**
     * Its images live in the cache dir by step number, so nothing is freed here and the step is
     * always complete.
     */
    inner class PixelUndoStep() : UndoStep() {
        override fun clear() {
        }

        override fun existsFilesForUndo() = true
        override fun isFull() = true
    }

    /**
     * Holds the colour to restore on undo and the colour to reapply on redo.
     */
    inner class BGUndoStep(val oldColor :Int, val newColor :Int) : UndoStep() {
        override fun clear() {
        }

        override fun existsFilesForUndo() = true
        override fun isFull() = true
    }

}
