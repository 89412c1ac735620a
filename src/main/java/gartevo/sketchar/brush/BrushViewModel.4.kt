package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.compose.add.intersectLines
import gartevo.sketchar.brush.compose.add.isPointLeftOfEdge
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.events.AnalyticsTracker

open class BrushViewModel(
    private val analyticsHelper: AnalyticsTracker,
    private val saveLoadProjectHelper: SketchPlaybackSaver,
    private val brushesHelper: BrushesHelper,

    private val surfaceViewHelper: SurfaceViewHelper,

    val onTouchCanvasHelper: CanvasTouchHandler,

    private val layersHelper: LayerStack,

    private val selectionHelper: AddImageHelper,
) : ViewModel() {

    private var brushEventLoadingId: Int = 0

    private var brushLibrary: BrushLibraryRepository? = null

    private var hideBrushSizePanelJob: Job? = null

    private val addImageState: StateFlow<AddImageState> = layersHelper.addImageState

    private val colorPickerState = MutableStateFlow(ColorPickerState())

    // Where the user entered the drawing flow from.
    var origin_from: String? = null

    var panelState by mutableStateOf(BrushToolState())

    private val allLayersState: StateFlow<List<LayerState>>

    private val currentLayer: StateFlow<LayerState>

    val opacityPanelState: StateFlow<OpacityPanelState>

    val opacityLayerPanelState: StateFlow<OpacityPanelState>

    private val _brushSizeState: MutableStateFlow<BrushSizeState>

    private val brushTransparencyState: StateFlow<BrushTransparencyState>

    private val _brushesPanelState: MutableStateFlow<BrushesPanelState>

    private val _brushAlertPopupState: MutableStateFlow<BrushAlertPopupState>

    private val _loadingIds = ConcurrentHashMap<Int, String>()

    private val _loadingCounter = MutableStateFlow(0)

    private val LONG_ENOUGH_TO_ACT_SCORE: Int

    private var startDrawingTs: Long = 0L

    fun getLayerBitmaps(): List<Pair<Bitmap, Float>> {
        // In multiplayer only the layer with id -1 is shown, at full opacity.
        return if (saveLoadProjectHelper.isMultiplayer()){
            val bitmap = allLayersState.value.find { it.id == -1 }?.layerThumbBitmap
            if (bitmap == null) return emptyList()
            listOf(Pair(bitmap,1f))
        }else {
            // A null isVisible counts as visible.
            allLayersState.value.filter { it.isVisible != false && it.layerThumbBitmap != null }
                .sortedWith(SortByValueComparator()).mapNotNull {
                    // The thumbnail is read again here because the filter's null check does not
                    // carry into this lambda.
                    Pair(it.layerThumbBitmap ?:return@mapNotNull null,it.alpha)
                }
        }
    }

    fun onAddImageAction(){
        when(addImageState.value.isLayer){
            SelectionKind.IMAGE, SelectionKind.LAYER ->{
                onExitRequested()
            }
            SelectionKind.LASSO -> {
                startLassoMode()
            }
            // With no selection kind, the action does nothing.
            null -> {
            }
        }
    }

    open fun logProjectStarted() {
        trackEvent("project_started")
        trackEvent("drawing_project_started")
    }

    fun decrementLoading(id: Int) {
        val from = currentCallSite()
        val owner = _loadingIds.remove(id)
        // The counter is set from the map size instead of being decremented, so removing the same
        // id twice cannot push it below the number of real entries.
        _loadingCounter.value = _loadingIds.size
        if (owner != null) {
            Logger2.logDebug("SnapshotTracker", "decrementLoading id=$id size=${_loadingIds.size} | owner: $owner | from: $from")
        } else {
            Logger2.logInfo("SnapshotTracker", "decrementLoading id=$id NOT FOUND (already removed?) size=${_loadingIds.size} | from: $from")
        }
    }

    fun isLassoSelectionActive(): Boolean {
        val state = addImageState.value
        return state.isLayer == SelectionKind.LASSO &&
                (state.selectionState == SelectionPhase.SELECTED ||
                        state.selectionState == SelectionPhase.MOVING)
    }

    open fun logProjectStopped() {
        trackEvent("project_stopped")
        trackEvent("drawing_project_stopped")
    }

    suspend fun deleteBrush(brush: BrushV2): Boolean {
        val library = brushLibrary ?: return false
        // The neighbour is picked before deleting, while the deleted brush still has its place in
        // its set. The next brush in the same set comes first, then the previous one. It is only
        // needed when the current brush is deleted.
        val neighbourId = if (brushesHelper.currentBrushLocalId == brush.localId) {
            val siblings = brushesHelper.brushesAll.filter { it.setId == brush.setId }
            val idx = siblings.indexOfFirst { it.localId == brush.localId }
            siblings.getOrNull(idx + 1) ?: siblings.getOrNull(idx - 1)
        } else null
        val deleted = library.delete(brush.localId)
        // If there is no library or the delete fails, the selection is left as it is.
        if (!deleted) return false
        selectNeighbourAfterDelete(neighbourId?.localId)
        return true
    }

    /**
     * Clips the lasso path to the image's on-screen quad one edge at a time, keeping what lies
     * left of each edge. With no renderer both texture sizes are 0, so all four corners map to the
     * same point.
     */
    fun applyLassoPath(offsets: List<Offset>) {
        val textureWidth = surfaceViewHelper.renderer?.textureWidth ?: 0f
        val textureHeight = surfaceViewHelper.renderer?.textureHeight ?: 0f
        val halfWidth = textureWidth / 2
        val halfHeight = textureHeight / 2
        // Edge midpoints followed by the corners of the texture
        val points = floatArrayOf(
            halfWidth, 0f, 0f, halfHeight, halfWidth, textureHeight, textureWidth, halfHeight,
            0f, 0f, 0f, textureHeight, textureWidth, 0f, textureWidth, textureHeight
        )
        val clipPolygon = FloatArray(8)
        // The corners go (0,0), (w,0), (w,h), (0,h), walking the rectangle's outline so each pair
        // of neighbours forms a real edge. The edge midpoints in points are not used.
        val corners = floatArrayOf(
            points[8], points[9], points[12], points[13],
            points[14], points[15], points[10], points[11]
        )
        addImageState.value.matrix.mapPoints(clipPolygon, corners)
        // Clip the lasso path against the transformed image bounds, one edge at a time
        var clipped: List<Offset> = offsets
        if (offsets.isNotEmpty()) {
            val clipPoints = ArrayList<Offset>()
            for (i in 0 until clipPolygon.size step 2) {
                if (i + 1 < clipPolygon.size) {
                    clipPoints.add(Offset(clipPolygon[i], clipPolygon[i + 1]))
                }
            }
            for (i in 0 until clipPoints.size) {
                val edgeStart = clipPoints[i]
                // The modulo wraps the last corner back to the first, closing the quad.
                val edgeEnd = clipPoints[(i + 1) % clipPoints.size]
                val output = ArrayList<Offset>()
                // Once an edge removes every point, no later edge can add any back, so the result
                // stays empty.
                if (clipped.isEmpty()) {
                    clipped = output
                    break
                }
                // Starting from the last point makes the path's closing segment, last back to
                // first, get tested too.
                var previous = clipped.last()
                for (current in clipped) {
                    // A segment that enters the kept side adds the crossing point and then the
                    // current point. One that leaves adds only the crossing point.
                    if (isPointLeftOfEdge(current, edgeStart, edgeEnd)) {
                        if (!isPointLeftOfEdge(previous, edgeStart, edgeEnd)) {
                            output.add(intersectLines(previous, current, edgeStart, edgeEnd))
                        }
                        output.add(current)
                    } else if (isPointLeftOfEdge(previous, edgeStart, edgeEnd)) {
                        output.add(intersectLines(previous, current, edgeStart, edgeEnd))
                    }
                    previous = current
                }
                clipped = output
            }
        } else {
            clipped = emptyList()
        }
        Logger2.logDebug("lassoStartted","4.5")
        selectionHelper.setLassoPolygon(clipped)
        Logger2.logDebug("lassoStartted","4.6")
    }

    fun setBrushEventLoadingId(id: Int) {
        brushEventLoadingId = id
    }

    fun deleteLayerTapped() {
        // The menu closes even when the layer is edit-locked and nothing is deleted.
        hideLayerMenu()
        if(currentLayer.value.isEditLocked) return
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped",
            "tools_type",
            "layers_delete"
        )
        layersHelper.deleteCurrentLayer(listener = { })
    }

    fun startLassoSelection() {
        Logger2.logDebug("lassoStartted","1")
        magicWandHelper.clearSession()
        resetSelection()
        Logger2.logDebug("lassoStartted","2")
        viewModelScope.launch {
            selectionHelper.cancelOrWaitForSave(
                DeselectLassoCoroutine(vm = this@BrushViewModel)
            )
            // Switching to LASSO/SELECTED happens inside the coroutine, after cancelOrWaitForSave
            // returns.
            layersHelper.addImageState.update {
                it.copy(isLayer = SelectionKind.LASSO, selectionState = SelectionPhase.SELECTED)
            }
        }
    }

    fun setBrushLibrary(brushLibrary: BrushLibraryRepository) {
        this.brushLibrary = brushLibrary
    }

    fun startLassoMode() {
        magicWandHelper.clearSession()
        selectionHelper.cancelOrWaitForSave(DeselectLassoCoroutine(vm = this))
    }

    fun hasDrawnLongEnough(): Boolean {
        // Strictly greater than the threshold. If startDrawingTs was never set from 0, the elapsed
        // time is huge and this returns true.
        return System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_ACT_SCORE
    }

    fun setBrushesPanelVisible(value: Boolean) {
        _brushesPanelState.update { it.copy(visible = value) }
    }

    fun offsetColorPickerBy(dx: Float, dy: Float){
        // Adds to the current offset, so drag deltas build up.
        colorPickerState.update { it.copy(offsetX = it.offsetX + dx, offsetY = it.offsetY + dy) }
    }

    open fun getEditorMode(): BrushToolState.Mode {
        // Order sets precedence. Multiplayer wins over everything, and special mode is checked
        // before the plain empty-sketch case.
        return if(saveLoadProjectHelper.isMultiplayer()) {
            BrushToolState.Mode.MODE_MULTIPLAYER
        } else if (saveLoadProjectHelper.isSpecialMode) {
            if(saveLoadProjectHelper.isEmptySketch)
                BrushToolState.Mode.MODE_PIXEL
            else
                BrushToolState.Mode.MODE_PIXEL_TEMPLATE
        } else if(saveLoadProjectHelper.isEmptySketch) {
            BrushToolState.Mode.MODE_CANVAS
        } else if(saveLoadProjectHelper.isZenDraw) {
            BrushToolState.Mode.MODE_ZENDRAW
        }else if(saveLoadProjectHelper.isSchool) {
            BrushToolState.Mode.MODE_LESSON
        }
        else
            BrushToolState.Mode.MODE_CANVAS_TEMPLATE
    }

    fun showPrevLayerHiddenAlert() {
        hideLayerMenu()
        if(currentLayer.value.isEditLocked) return
        // The alert is shown only when mergeDown reports it could not merge.
        if (!layersHelper.mergeDown()) {
            _brushAlertPopupState.update { BrushAlertPopupState(visible = true, BrushAlertType.PREV_LAYER_IS_HIDDEN) }
            return
        }
    }

    fun setBrushSize(size: Float) {
        brushesHelper.setWeight(size)
        _brushSizeState.update {
            it.copy(showBrushSize = true)
        }

        // Cancelling the earlier job means the size panel hides 2000 ms after the last change, not
        // the first.
        hideBrushSizePanelJob?.cancel()
        hideBrushSizePanelJob = viewModelScope.launch {
            delay(2000)
            _brushSizeState.update {
                it.copy(showBrushSize = false)
            }
        }
        if(brushTransparencyState.value.squareVisibility)
            hideBrushTransparency()
    }

}
