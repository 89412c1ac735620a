/*
 * Tracks the brush canvas's lasso and layer-move selection in one AddImageState flow, and turns a
 * cached layer bitmap into a selected region. Clicking the lasso icon, or the public
 * moveLayerImage, records the selection type and asks for a layer save by emitting
 * SaveLayerInCache. When the saved layer comes back as LayerSavedInCache through collectEvent, the
 * private moveLayerImage masks and crops it, then stores SELECTED or CANCELLED. The other methods
 * move selectionState between NONE, READY_TO_SELECT, SELECTED, MOVING, SELECTED_AWAY and CANCELLED
 * as the UI reacts. The polygon must be set in image coordinates before the saved layer arrives,
 * or the move is cancelled.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.BrushEvent
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BrushPopupType
import gartevo.sketchar.brush.state.SelectType
import gartevo.sketchar.brush.state.SelectionState
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc

/**
 * Events are emitted on a Main-dispatched scope whose SupervisorJob keeps one failed launch from
 * cancelling the others.
 */
class SelectionHelper(val cacheDir: File) {
    private val coroutJob = SupervisorJob()
    val coroutineScope = CoroutineScope(Dispatchers.Main + coroutJob)
    /**
     * Single source of selection state shared by every method here; each change goes through
     * update so readers see a consistent copy.
     */
    val _addImageState = MutableStateFlow(AddImageState(selectionState = SelectionState.NONE))

    fun moveLayerImage(brushEventFlow: MutableSharedFlow<BrushEvent>, type: SelectType) {
        _addImageState.update {
            // The type is stored now because it is only read later, when the saved layer arrives,
            // to decide whether lasso masking applies.
            it.copy(isLayer = type)
        }
        coroutineScope.launch {
            // The order matters: the loader and popup change first, then SaveLayerInCache starts
            // the save whose result comes back through collectEvent.
            brushEventFlow.emit(BrushEvent.LoadingStarted)
            brushEventFlow.emit(BrushEvent.HideLayerPopup)
            // On sauvegarde la layer courante
            brushEventFlow.emit(BrushEvent.SaveLayerInCache)
        }
    }

    private fun moveLayerImage(layerMat: Mat, textureWidth: Int?, textureHeight: Int?, brushEventFlow: MutableSharedFlow<BrushEvent>) {
        _addImageState.apply {
            // A null polygon means no selection was ever given, so the state becomes CANCELLED and
            // an error popup is shown.
            if(value.selectionImageCoord == null) {
                // Signaler
                update {
                    showEmptyError(brushEventFlow, it)
                }
            } else {
                update {
                    // On convertit vers BGRA
                    Imgproc.cvtColor(layerMat, layerMat, Imgproc.COLOR_BGRA2RGBA)
                    // On flip verticalement la matrice pour la sauvegarder
                    Core.flip(layerMat, layerMat, 0)

                    // Si c'est une selection, on applique la selection
                    if(it.isLayer == SelectType.LASSO) {
                        // On création le mask
                        val selectMask = Mat(layerMat.rows(), layerMat.cols(), CvType.CV_8UC1, Scalar(0.0))
                        // Conversion points de sélection en format OpenCV
                        val matOfPoint = MatOfPoint()
                        matOfPoint.fromList(it.selectionImageCoord)
                        // On remplit le mask avec les points de sélection
                        Imgproc.fillPoly(selectMask, arrayListOf(matOfPoint),
                            Scalar(255.0)
                        )
                        matOfPoint.release()
                        // On inverse le mask pour avoir un mask de fond
                        val invertedMask = Mat()
                        Core.bitwise_not(selectMask, invertedMask)
                        // On applique le mask sur le fond
                        val layerMat2 = Mat()
                        // A newly allocated destination starts as zeros, so pixels outside the
                        // lasso become fully transparent (alpha 0).
                        layerMat.copyTo(layerMat2, selectMask)
                        layerMat.copyTo(Mat(), invertedMask)
                        // Writes the masked pixels back, so layerMat itself now holds only the
                        // lassoed content.
                        layerMat2.copyTo(layerMat)
                        selectMask.release()
                        invertedMask.release()
                        layerMat2.release()
                    }
                    // On extrait les coordonnées de bounding rect et sous-matrice
                    val (rect, matSelectedImg) = extractSubMat(layerMat, it.selectionImageCoord, it.isLayer==SelectType.LASSO)
                    // An empty Mat from extractSubMat means no visible pixel was left, for example
                    // a lasso drawn over a transparent area.
                    if(matSelectedImg.empty()) {
                        showEmptyError(brushEventFlow, it)
                    } else {
                        // On met à jour le canvas
                        coroutineScope.launch {
                            brushEventFlow.emit(BrushEvent.LoadingEnded)
                        }
                        // Only the bounding rect and texture size are stored; the cropped Mat is
                        // used only for the emptiness check.
                        it.copy(
                            rect = rect,
                            textureWidth = textureWidth,
                            textureHeight = textureHeight,
                            selectionState = SelectionState.SELECTED
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the cancelled state for the caller's update to store, and asynchronously shows the
     * empty-layer popup and then ends loading.
     */
    private fun showEmptyError(brushEventFlow: MutableSharedFlow<BrushEvent>, it: AddImageState): AddImageState {
        coroutineScope.launch {
            brushEventFlow.emit(
                BrushEvent.ShowPopup(BrushPopupType.MOVE_LAYER_IS_EMPTY)
             )
            brushEventFlow.emit(BrushEvent.LoadingEnded)
        }
        return it.copy(
            rect = null,
            screenOffsetSelection = null,
            selectionImageCoord = null,
            selectionState = SelectionState.CANCELLED
        )
    }

    /**
     * Precondition: layerMat has four channels with alpha last. It returns the crop rect and a
     * view over layerMat's pixels, or an empty Mat when nothing is visible.
     */
    private fun extractSubMat(layerMat: Mat, selection: List<Point>?, includeTransparence: Boolean = false): Pair<Rect, Mat> {
        // Détermination de la bounding box
        val matChannelAlpha = ArrayList<Mat>(4)
        Core.split(layerMat, matChannelAlpha)
        val matChannelAlpha2 = matChannelAlpha[3] // Canal alpha
        val matAlphaThreshold = Mat()
        // Threshold type 0 is binary: an alpha of 0 stays 0 and any alpha from 1 to 255 becomes
        // 255, so even a nearly invisible pixel counts as content.
        Imgproc.threshold(matChannelAlpha2, matAlphaThreshold, 0.0, 255.0, 0)
        val mask = matAlphaThreshold
        // For example, if only the pixels (10,20) and (14,22) are opaque, the rect is x=10, y=20,
        // width 5, height 3.
        val rect = Imgproc.boundingRect(mask)
        matChannelAlpha.forEach { channel -> channel.release() }
        matAlphaThreshold.release()
        // A fully transparent layer gives an all-zero rect, which is reported as an empty
        // selection.
        if (rect.width == 0 && rect.height == 0) {
            // La zone de sélection est vide
            return Pair(rect, Mat()) // Renvoie une matrice vide pour indiquer l'absence de sélection
        }
        // Crée une matrice de masque pour la zone à inclure
        // pour la zone transparante/non-transparente
        if(includeTransparence) {
            val newMask = Mat(layerMat.rows(), layerMat.cols(), CvType.CV_8UC1, Scalar(0.0))
            val matOfPoint = MatOfPoint()
            matOfPoint.fromList(selection)
            // On remplit le mask avec les points de sélection
            Imgproc.fillPoly(
                newMask, arrayListOf(matOfPoint),
                Scalar(255.0)
            )
            matOfPoint.release()
            val rect2 = Imgproc.boundingRect(newMask)
            // submat shares memory with layerMat, so the crop is valid only while layerMat is.
            val selectedImageCropped = layerMat.submat(rect2)
            return Pair(rect2, selectedImageCropped)
        } else {
            val selectedImageCropped = layerMat.submat(rect)
            return Pair(rect, selectedImageCropped)
        }
    }

    /**
     * Stores the already inverted canvas matrix unchanged in the state.
     */
    fun updateCanvasTransform(transformMatrixInverted: Matrix) {
        _addImageState.update { it.copy(matrix = transformMatrixInverted) }
    }

    fun clickLassoIcon(brushEventFlow: MutableSharedFlow<BrushEvent>) {
        // Si on a rien à déplacer, on commence par préparer la sélection
        when(_addImageState.value.selectionState) {
            SelectionState.NONE, SelectionState.READY_TO_SELECT, SelectionState.CANCELLED -> {
                _addImageState.update {
                    it.copy(
                        isLayer = SelectType.LASSO,
                        selectionState = SelectionState.READY_TO_SELECT,
                        screenOffsetSelection = null,
                        selectionImageCoord = null
                    )
                }
            }
            SelectionState.SELECTED, SelectionState.MOVING, SelectionState.SELECTED_AWAY -> {
                moveLayerImage(brushEventFlow, SelectType.LASSO)
            }
        }
    }

    fun unclickLassoIcon(shouldPreparePhoto: MutableSharedFlow<BrushViewModel.LayerSaveType>, waitForSave: suspend () -> Unit) {
        // On décoche soit une selection en cours, soit une selection déplacable
        when(_addImageState.value.selectionState) {
            SelectionState.NONE, SelectionState.SELECTED_AWAY -> {
                // Do nothing
            }
            SelectionState.READY_TO_SELECT, SelectionState.CANCELLED -> {
                _addImageState.update {
                    it.copy(
                        selectionState = SelectionState.NONE,
                        rect = null,
                        screenOffsetSelection = null,
                        selectionImageCoord = null
                    )
                }
            }
            else -> {
                coroutineScope.launch {
                    // waitForSave suspends first, so AWAY is emitted only after the current layer
                    // save has finished.
                    waitForSave()
                    shouldPreparePhoto.emit(BrushViewModel.LayerSaveType.AWAY)
                }
            }
        }
    }

    fun deselectLasso(waitForSave: suspend () -> Unit) {
        // Si on fait autre chose, comme switcher du pinceau à la gomme par exemple,
        // on sauvegarde la layer courante
        if(_addImageState.value.selectionState != SelectionState.NONE) {
            when(_addImageState.value.selectionState) {
                SelectionState.SELECTED_AWAY -> {
                    // On reset _addImageState
                    _addImageState.update {
                        it.copy(
                            selectionState = SelectionState.NONE,
                            rect = null,
                            screenOffsetSelection = null,
                            selectionImageCoord = null
                        )
                    }
                }
                else -> {
                    coroutineScope.launch {
                        waitForSave()
                    }
                }
            }
        }
    }

    fun collectEvent(it: BrushEvent, brushEventFlow: MutableSharedFlow<BrushEvent>) {
        // Only LayerSavedInCache matters here; it completes the round-trip started by
        // SaveLayerInCache.
        when (it) {
            is BrushEvent.LayerSavedInCache -> {
                moveLayerImage(
                    it.layerMat,
                    it.texW,
                    it.texH,
                    brushEventFlow
                )
            }
            else -> {}
        }
    }

    fun setSelection(screenOffsetSelection: List<Offset>) {
        // A new outline clears the image coordinates, which setSelectionImageCoords must fill
        // again before the layer is moved.
        if(screenOffsetSelection.isNotEmpty()) {
            _addImageState.update {
                it.copy(
                    screenOffsetSelection = screenOffsetSelection,
                    selectionImageCoord = null,
                    selectionState = SelectionState.SELECTED
                )
            }
        } else {
            // An empty outline resets to NONE when nothing was active or the selection was away;
            // otherwise the lasso stays armed as READY_TO_SELECT.
            when(_addImageState.value.selectionState) {
                SelectionState.NONE,
                SelectionState.SELECTED_AWAY -> {
                    _addImageState.update {
                        it.copy(
                            selectionState = SelectionState.NONE,
                            rect = null,
                            screenOffsetSelection = null,
                            selectionImageCoord = null
                        )
                    }
                }
                else -> {
                    _addImageState.update {
                        it.copy(
                            selectionState = SelectionState.READY_TO_SELECT,
                            rect = null,
                            selectionImageCoord = null,
                            screenOffsetSelection = null,
                        )
                    }
                }
            }
        }
    }

    fun setSelectionImageCoords(imageCoordsSelection: List<Point>?) {
        // A null list is stored as an empty list, so the null check in the private moveLayerImage
        // no longer catches it.
        _addImageState.update { it.copy(selectionImageCoord = imageCoordsSelection ?: listOf(), selectionState =SelectionState.SELECTED) }
    }

    fun updateSelectionFromZoom(screenOffsetSelection: List<Offset>) {
        // The screen outline is refreshed on zoom only while a selection exists; in other states
        // it is ignored.
        when(_addImageState.value.selectionState) {
            SelectionState.SELECTED, SelectionState.MOVING, SelectionState.SELECTED_AWAY -> {
                _addImageState.update { it.copy(screenOffsetSelection = screenOffsetSelection) }
            }
            else -> {}
        }
    }

    fun updateSelectionImageCoordsFromZoom() {
        when(_addImageState.value.selectionState) {
            SelectionState.SELECTED, SelectionState.MOVING, SelectionState.SELECTED_AWAY -> {
                // Clears only the screen outline; the image coordinates and rect stay as they
                // were.
                _addImageState.update { it.copy(screenOffsetSelection = null) }
            }
            else -> {}
        }
    }

    fun finishClicked() {
        // Only the state is reset; rect and coordinates are kept until another method clears them.
        _addImageState.update { it.copy(selectionState = SelectionState.NONE) }
    }

    /**
     * True only for an active move that is not a lasso, such as a layer or image move.
     */
    fun layerOrImageIsMoving() = _addImageState.value.isLayer != SelectType.LASSO && _addImageState.value.selectionState != SelectionState.NONE

    fun setAway() {
        // Marks the selection as sent away; deselectLasso and unclickLassoIcon handle this state
        // differently from SELECTED.
        _addImageState.update { it.copy(selectionState = SelectionState.SELECTED_AWAY) }
    }

    fun startMoving() {
        // startMoving and endMoving switch between MOVING and SELECTED, and both count as an
        // active selection for the zoom updates.
        _addImageState.update { it.copy(selectionState = SelectionState.MOVING) }
    }

    fun endMoving() {
        _addImageState.update { it.copy(selectionState = SelectionState.SELECTED) }
    }
}
