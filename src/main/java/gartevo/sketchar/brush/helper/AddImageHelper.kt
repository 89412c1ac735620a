/*
 * Keeps the state of an image selection on the brush canvas in one MutableStateFlow and moves it
 * through SelectionPhase values as outlines, canvas transforms and layer textures arrive. Outlines
 * are stored first, as screen points or image coordinates. When a ViewEffect.LayerTexture comes
 * in, handleBrushEvent cuts the layer with OpenCV and finds the bounds of its visible pixels, then
 * either records that rect as a new SELECTED selection or cancels. Follow-up actions
 * (moveLayerImage, MoveLayerEventAction, ShowEmptyErrorAction, UnclickLassoAction and the save
 * callback) are launched as coroutines on a main-dispatcher scope rather than awaited.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Matrix
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.ViewEffect
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.state.SelectionShape
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc

class AddImageHelper(
    private val cacheDir: File,
) {
    /**
     * Parent of every coroutine this helper launches; all of them run on Dispatchers.Main.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)
    private val addImageState = MutableStateFlow(AddImageState(selectionState = SelectionPhase.NONE))
    /**
     * Scratch arrays reused by setCanvasTransform to compare the stored and incoming matrices
     * value by value without allocating on each call.
     */
    private val canvasTransformNow = FloatArray(9)
    private val canvasTransformNext = FloatArray(9)

    fun reset() {
        addImageState.update { value -> value.copy(selectionState = SelectionPhase.NONE) }
    }

    /**
     * Hands out the mutable flow itself, so callers can both collect and write the state.
     */
    fun getAddImageState(): MutableStateFlow<AddImageState> {
        return addImageState
    }

    fun hasActiveSelection(): Boolean {
        // True only for non-lasso selections in a phase other than NONE; a lasso selection never
        // counts here, whatever its phase.
        return addImageState.value.isLayer != SelectionKind.LASSO && addImageState.value.selectionState != SelectionPhase.NONE
    }

    fun setSelectionType(brushEventFlow: MutableSharedFlow<ViewEffect>, type: SelectionKind) {
        addImageState.update { value ->
            value.copy(
                isLayer = type
            )
        }
        // Runs as a separate coroutine, started only after the new kind is already stored in the
        // state.
        scope.launch { moveLayerImage(brushEventFlow) }
    }

    fun setShape(shape: SelectionShape) {
        addImageState.update { value ->
            value.copy(
                lassoShape = shape
            )
        }
    }

    fun setScreenOffsetSelection(screenOffsetSelection: List<Point>) {
        // A non-empty outline becomes a new selection: phase SELECTED, lasso screen points
        // dropped, and selectionId bumped so observers can tell it from the previous one even when
        // the points match.
        if (screenOffsetSelection.isNotEmpty()) {
            addImageState.update { state ->
                state.copy(
                    selectionImageCoord = screenOffsetSelection,
                    selectionPoints = null,
                    selectionState = SelectionPhase.SELECTED,
                    selectionId = state.selectionId + 1
                )
            }
        } else {
            // An empty outline clears the selection; from NONE or SELECTED_AWAY it goes back to
            // NONE, from any other phase to READY_TO_SELECT so a new outline can follow.
            when (addImageState.value.selectionState) {
                SelectionPhase.NONE,
                SelectionPhase.SELECTED_AWAY -> {
                    addImageState.update { state ->
                        state.copy(
                            imageRect = null,
                            selectionImageCoord = null,
                            selectionPoints = null,
                            selectionState = SelectionPhase.NONE
                        )
                    }
                }

                else -> {
                    addImageState.update { state ->
                        state.copy(
                            imageRect = null,
                            selectionImageCoord = null,
                            selectionPoints = null,
                            selectionState = SelectionPhase.READY_TO_SELECT
                        )
                    }
                }
            }
        }
    }

    /**
     * The lasso outline in screen offsets. The model turns new screen points into texture points
     * (setSelection); an empty outline clears the selection as setScreenOffsetSelection does.
     */
    fun setLassoPolygon(points: List<androidx.compose.ui.geometry.Offset>) {
        if (points.isEmpty()) {
            setScreenOffsetSelection(emptyList())
        } else {
            // New screen points drop the image-coordinate outline so the two never disagree; phase
            // and selectionId stay as they are.
            addImageState.update { state -> state.copy(selectionPoints = points, selectionImageCoord = null) }
        }
    }

    fun setSelection(list: List<Point>?) {
        // A null list is stored as an empty list rather than null, so handleBrushEvent later
        // treats it as a selection instead of cancelling.
        addImageState.update { state ->
            state.copy(
                selectionImageCoord = list ?: listOf(),
                selectionState = SelectionPhase.SELECTED,
                selectionId = state.selectionId + 1
            )
        }
    }


    /**
     * Does not write addImageState: it returns the cleared copy for the caller to store, which
     * lets it serve as the result of an update lambda. The CANCELLED phase it sets is one that
     * startLassoSelection and preparePhotoIfNeeded accept as a starting point.
     */
    fun cancelAddImage(
        brushEventFlow: MutableSharedFlow<ViewEffect>,
        value: AddImageState
    ): AddImageState {
        scope.launch { ShowEmptyErrorAction(brushEventFlow).run() }
        return value.copy(
            imageRect = null,
            selectionImageCoord = null,
            selectionPoints = null,
            selectionState = SelectionPhase.CANCELLED
        )
    }

    fun markSelected() {
        addImageState.update { value ->
            value.copy(selectionState = SelectionPhase.SELECTED)
        }
    }

    fun markSelectedAway() {
        addImageState.update { state ->
            state.copy(selectionState = SelectionPhase.SELECTED_AWAY)
        }
    }

    fun markMoving() {
        addImageState.update { state ->
            state.copy(selectionState = SelectionPhase.MOVING)
        }
    }

    fun setCanvasTransform(transformMatrixInverted: Matrix) {
        addImageState.value.canvasTransformMatrix.getValues(canvasTransformNow)
        transformMatrixInverted.getValues(canvasTransformNext)
        // Equal matrices return early, so an unchanged transform triggers no state update.
        if (canvasTransformNow.contentEquals(canvasTransformNext)) return
        // With no selection the stored Matrix object is overwritten in place and the flow emits
        // nothing; with a selection a new Matrix copy goes through update so collectors receive
        // the changed transform.
        if (addImageState.value.selectionState == SelectionPhase.NONE) {
            addImageState.value.canvasTransformMatrix.set(transformMatrixInverted)
        } else {
            addImageState.update { value ->
                val matrix = Matrix(transformMatrixInverted)
                value.copy(canvasTransformMatrix = matrix)
            }
        }
    }

    fun updateScreenOffsetSelection(screenOffsetSelection: ArrayList<Point>) {
        // Only phases that already hold a selection accept new coordinates; other phases ignore
        // the call. Unlike setScreenOffsetSelection, phase and selectionId are kept, so the same
        // selection is only repositioned.
        when (addImageState.value.selectionState) {
            SelectionPhase.SELECTED,
            SelectionPhase.MOVING,
            SelectionPhase.SELECTED_AWAY -> {
                addImageState.update { state ->
                    state.copy(selectionImageCoord = screenOffsetSelection)
                }
            }

            else -> {}
        }
    }

    fun startLassoSelection(brushEventFlow: MutableSharedFlow<ViewEffect>) {
        // From an idle, cancelled or ready phase the state is reset to an empty lasso waiting for
        // input; with a live selection only the kind is switched through setSelectionType, keeping
        // the outline.
        when (addImageState.value.selectionState) {
            SelectionPhase.NONE,
            SelectionPhase.CANCELLED,
            SelectionPhase.READY_TO_SELECT -> {
                addImageState.update { state ->
                    state.copy(
                        isLayer = SelectionKind.LASSO,
                        selectionImageCoord = null,
                        selectionPoints = null,
                        selectionState = SelectionPhase.READY_TO_SELECT
                    )
                }
            }

            SelectionPhase.SELECTED,
            SelectionPhase.MOVING,
            SelectionPhase.SELECTED_AWAY -> {
                setSelectionType(brushEventFlow, SelectionKind.LASSO)
            }

        }
    }

    fun handleBrushEvent(
        effect: ViewEffect,
        brushEventFlow: MutableSharedFlow<ViewEffect>
    ) {
        // Only LayerTexture effects are handled; every other effect is ignored.
        when (effect) {
            is ViewEffect.LayerTexture -> {
                val mat = effect.layerMat
                val texW = effect.texW
                val texH = effect.texH
                // Without an outline there is nothing to cut, so the add is cancelled.
                if (addImageState.value.selectionImageCoord != null) {
                    addImageState.update { value ->
                        Imgproc.cvtColor(mat, mat, 5)
                        Core.flip(mat, mat, 0)
                        // For a lasso every pixel outside the filled polygon is zeroed: copyTo
                        // with a mask into a new Mat leaves the unmasked pixels at zero, and that
                        // copy then overwrites mat.
                        if (value.isLayer == SelectionKind.LASSO) {
                            val alphaMaskTarget =
                                Mat(mat.rows(), mat.cols(), CvType.CV_8UC1, Scalar(0.0))
                            val contour = MatOfPoint()
                            val contours = listOf(contour)
                            contour.fromArray(*value.selectionImageCoord!!.toTypedArray())
                            Imgproc.fillPoly(
                                alphaMaskTarget,
                                contours,
                                Scalar(255.0)
                            )
                            contour.release()
                            val highlightMask = Mat()
                            Core.bitwise_not(alphaMaskTarget, highlightMask)
                            val maskedColorImage = Mat()
                            mat.copyTo(maskedColorImage, alphaMaskTarget)
                            val highlight = Mat()
                            mat.copyTo(highlight, highlightMask)
                            maskedColorImage.copyTo(mat)
                            alphaMaskTarget.release()
                            highlightMask.release()
                            highlight.release()
                            maskedColorImage.release()
                        }
                        val selPts = value.selectionImageCoord
                        val isLasso = value.isLayer == SelectionKind.LASSO
                        // Alpha is read from channel 3, so mat must have four channels.
                        // Thresholding at 0 sets every pixel with any alpha to 255, and
                        // boundingRect returns the box around those pixels; for example, visible
                        // pixels spanning x 10 to 29 and y 5 to 14 give Rect(10, 5, 20, 10).
                        val channels = ArrayList<Mat>(4)
                        Core.split(mat, channels)
                        val alpha = channels[3]
                        val cropped = Mat()
                        Imgproc.threshold(alpha, cropped, 0.0, 255.0, Imgproc.THRESH_BINARY)
                        val temp = Imgproc.boundingRect(cropped)
                        channels.forEach { it.release() }
                        cropped.release()
                        // A rect with zero width and height is paired with a fresh Mat() instead of a
                        // submat.
                        val (imageRect, fgImage) = if (temp.width == 0 && temp.height == 0) {
                            Pair(temp, Mat())
                        } else {
                            var bounds = temp
                            // For a lasso the rect is replaced by the bounding box of the filled
                            // polygon, so the crop follows the drawn outline rather than only its
                            // opaque pixels.
                            if (isLasso) {
                                val alphaMaskTarget =
                                    Mat(mat.rows(), mat.cols(), CvType.CV_8UC1, Scalar(0.0))
                                val contour = MatOfPoint()
                                val contours = listOf(contour)
                                contour.fromArray(*selPts!!.toTypedArray())
                                Imgproc.fillPoly(
                                    alphaMaskTarget,
                                    contours,
                                    Scalar(255.0)
                                )
                                contour.release()
                                bounds = Imgproc.boundingRect(alphaMaskTarget)
                                alphaMaskTarget.release()
                            }
                            // submat shares memory with mat, so fgImage is a view into the
                            // converted layer, not a copy.
                            Pair(bounds, mat.submat(bounds))
                        }
                        // An empty crop cancels; otherwise the rect and texture size are stored as
                        // a new SELECTED selection with a bumped selectionId, and
                        // MoveLayerEventAction is launched.
                        if (fgImage.empty()) {
                            cancelAddImage(brushEventFlow, value)
                        } else {
                            scope.launch { MoveLayerEventAction(brushEventFlow).run() }
                            value.copy(
                                imageRect = imageRect,
                                textureW = texW,
                                textureH = texH,
                                selectionState = SelectionPhase.SELECTED,
                                selectionId = value.selectionId + 1,
                            )
                        }
                    }
                } else {
                    addImageState.update { value ->
                        cancelAddImage(brushEventFlow, value)
                    }
                }
            }

            else -> {
            }
        }
    }


    fun cancelOrWaitForSave(waitForSave: suspend () -> Unit) {
        // With no selection there is nothing to save or clear.
        if (addImageState.value.selectionState != SelectionPhase.NONE) {
            // SELECTED_AWAY is cleared straight to NONE. Every other active phase runs the save
            // callback.
            when (addImageState.value.selectionState) {
                SelectionPhase.SELECTED_AWAY -> {
                    addImageState.update { state ->
                        state.copy(
                            imageRect = null,
                            selectionImageCoord = null,
                            selectionPoints = null,
                            selectionState = SelectionPhase.NONE
                        )
                    }
                }

                else -> {
                    // The callback runs in a coroutine, so this call leaves the phase unchanged.
                    scope.launch {
                        waitForSave()
                    }
                }
            }
        }
    }


    fun preparePhotoIfNeeded(
        shouldPreparePhoto: MutableSharedFlow<BrushViewModel.SelectionAction>,
        waitForSave: suspend () -> Unit
    ) {
        // NONE and SELECTED_AWAY need nothing here; CANCELLED and READY_TO_SELECT hold no finished
        // selection and are cleared to NONE; any other phase launches UnclickLassoAction with the
        // save callback and the prepare-photo flow.
        when (addImageState.value.selectionState) {
            SelectionPhase.NONE,
            SelectionPhase.SELECTED_AWAY -> {
            }

            SelectionPhase.CANCELLED,
            SelectionPhase.READY_TO_SELECT -> {
                addImageState.update { value ->
                    value.copy(
                        imageRect = null,
                        selectionImageCoord = null,
                        selectionPoints = null,
                        selectionState = SelectionPhase.NONE
                    )
                }
            }

            else -> {
                scope.launch {
                    UnclickLassoAction(waitForSave, shouldPreparePhoto).run()
                }
            }

        }
    }
}
