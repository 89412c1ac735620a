/*
 * Coordinates a drawing screen's state: tool taps are turned into panel open/close actions and
 * canvas touch modes, colour palette results are applied to the brush or the background, the layer
 * popup menu is built from layer state, and project saves are started. UI state is held in
 * MutableStateFlows kept private, some exposed read-only, while the real work is done by helper
 * objects for the surface, touch handling, brushes, layers, undo and save/load. Saving relies on
 * the shared saveLoadProjectHelper.isSaving flag, which is set before a snapshot starts and
 * cleared in the snapshot callback. Analytics events are labelled with a sketch id taken from
 * saved metadata, the current sketch or the origin string, in that order.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.editor.BrushEditorRequest
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.MagicWandHelper
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.helper.SelectionHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.UndoActionType
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.events.AnalyticsTracker

open class P : ViewModel() {
    private val surfaceViewHelper: SurfaceViewHelper
    private var brushLibrary: BrushLibraryRepository? = null

    private val analyticsHelper: AnalyticsTracker
    val numbersStripVisible: StateFlow<Boolean>
    private val _addMenuState: MutableStateFlow<AddMenuState>
    private val onTouchCanvasHelper: CanvasTouchHandler
    private val layersState: StateFlow<List<LayerState>>
    private val saveLoadProjectHelper: SaveLoadProjectHelper
    private val _colorPalettePanelState: MutableStateFlow<ColorPaletteState>
    private val layersHelper: LayerStack
    private val currentLayer: StateFlow<LayerState>
    private val _brushEditorState: MutableStateFlow<BrushEditorRequest?>


    private val brushesHelper: BrushesHelper

    private val _smudgeStrengthState: MutableStateFlow<Float?>
    private val colorPalettePanelState: StateFlow<ColorPaletteState>
    /**
     * Built on first access rather than during construction, so it can take saveLoadProjectHelper
     * and selectionHelper even though selectionHelper is declared further down.
     */
    val magicWandHelper: MagicWandHelper by lazy {
        MagicWandHelper(saveLoadProjectHelper, selectionHelper)
    }

    private val undoHelper: BaseUndoHelper
    private val schoolModeHelper: SchoolModeHelper

    private val _layerMenuState: MutableStateFlow<LayerMenuState>
    private val _blendMenuState :MutableStateFlow<BlendMenuState>

    private val blendMenuState: StateFlow<BlendMenuState>
    private val isLoading : StateFlow<Boolean>
    private val selectionHelper: SelectionHelper
    private val colorPickerState: MutableStateFlow<ColorPickerState>
    /**
     * Indexed by selectPaletteColor; while it is null, picking a numbered palette entry has no
     * effect.
     */
    var numberedPalette: IntArray? = null
        private set
    private var messageShown = false


    private var origin_from: String

    fun isMessageShown(): Boolean {
        return messageShown
    }

    /**
     * JvmOverloads gives Java callers overloads with zero, one or both arguments.
     */
    @JvmOverloads
    fun saveProject(evenIfDraft: Boolean = true, function: () -> Unit = {}) {
        TimberLogger.logDebug("isSaving", "trye")
        // When a save is already running, the call returns at once and the given function is not
        // invoked for this call.
        if (saveLoadProjectHelper.isSaving) {
            return
        }
        TimberLogger.logDebug("isSaving", "true")
        saveLoadProjectHelper.isSaving = true
        // The caller's function runs before the flag is cleared, so saveProject calls made inside
        // it are still dropped.
        surfaceViewHelper.saveSnapshot(evenIfDraft) {
            function()
            saveLoadProjectHelper.isSaving = false
        }
        // The event is sent as soon as the snapshot is requested, not when it finishes.
        trackEvent("project_saved")
    }
    /**
     * First resets state belonging to tools being left, then hands togglePanel one action for the
     * tool's panel opening and one for it closing.
     */
    fun selectTool(tool: BrushToolState.Tool) {
        // Leaving the bucket tool turns bucket mode off and discards any pending fill session in
        // viewModelScope.
        if (tool != BrushToolState.Tool.BUCKET) {
            onTouchCanvasHelper.setBucketMode(false)
            onTouchCanvasHelper.getBucketFillHelper()?.discardSessionAsync(viewModelScope)
        }
        // Brush settings are reset only while the UI is still in smudge mode, so choosing a second
        // non-smudge tool does not reset them again; the smudge strength is cleared either way.
        if (tool != BrushToolState.Tool.SMUDGE) {
            if (brushesHelper.isSmudgeModeUi()) brushesHelper.resetBrushSettings()
            _smudgeStrengthState.value = null
        }

        when (tool) {
            BrushToolState.Tool.ERASER -> togglePanel(
                tool,
                onActivate = { onTouchCanvasHelper.setEditingLock(false) },
                onDeactivate = { dismissPanels(false) })
            BrushToolState.Tool.PALETTE -> togglePanel(tool, onActivate = {
                schoolModeHelper.setShowColorPaletteEarly()
                openColorPalettePanel(EditTarget.Background)
            }, onDeactivate = { markProjectSaved() })

            BrushToolState.Tool.PICKER -> togglePanel(tool, onActivate = {
                onTouchCanvasHelper.setPicker(true)
            }, onDeactivate = {
                onTouchCanvasHelper.setPicker(false)
            })

            BrushToolState.Tool.LAYERS -> togglePanel(
                tool,
                onActivate = {
                    openLayerPanel()
                    hideTransformPanel()
                },
                onDeactivate = {
                    hideLayerMenu()
                    hideBlendMenu()
                    hideCanvasAdjustPanel()
                    dismissPanels(false)
                }
            )
            BrushToolState.Tool.OPACITY -> togglePanel(
                tool,
                onActivate = { openTransparencyPanel() },
                onDeactivate = { dismissPanels(false) }
            )
            BrushToolState.Tool.SETTINGS -> togglePanel(
                tool,
                onActivate = {
                    onTouchCanvasHelper.setPicker(false)
                    openTransformPanel()
                    layersHelper.forceLayerMoveMode(true) },
                onDeactivate = { dismissPanels(false) }
            )
            BrushToolState.Tool.BRUSHES,
            BrushToolState.Tool.SINGLEBRUSH -> togglePanel(
                tool,
                onActivate = {
                    onTouchCanvasHelper.setPicker(false)
                    schoolModeHelper.setShowBrushesEarly()
                    openBrushesPanel()
                },
                onDeactivate = {
                    schoolModeHelper.resetShowBrushesEarly()
                    onTouchCanvasHelper.setPicker(false)
                    hideBrushesPanel()
                }
            )
            BrushToolState.Tool.BUCKET -> togglePanel(
                tool,
                onActivate = {
                    markProjectSaved()
                    trackEvent("bucket_tool_selected")
                    onTouchCanvasHelper.setPicker(false)
                    openBrushesPanel(true)
                    hideColorPalettePanel()
                },
                onDeactivate = {
                    onTouchCanvasHelper.setPicker(false)
                    clearSelection()
                    markProjectSaved()
                }
            )
            BrushToolState.Tool.SMUDGE -> togglePanel(
                tool,
                onActivate = {
                    markProjectSaved()
                    trackEvent("smudge_tool_selected")
                    brushesHelper.switchToSmudgeMode()
                    onTouchCanvasHelper.setPicker(false)
                    openBrushesPanel(false)
                    hideColorPalettePanel()
                },
                onDeactivate = {
                    if (brushesHelper.isSmudgeModeUi() ) {
                        brushesHelper.resetBrushSettings()
                        markProjectSaved()
                    }
                }
            )

            BrushToolState.Tool.ADD -> togglePanel(
                tool,
            onActivate = {
                schoolModeHelper.setShowAddMenuEarly()
                openAddMenu()

            },
            onDeactivate = {
                schoolModeHelper.resetShowAddMenuEarly()
                hideAddMenu()
            }
            )

            BrushToolState.Tool.LASSO ->
                togglePanel(
                tool,
                onActivate = {

                },
                onDeactivate = {
                }
            )

            else -> {}
        }
    }
    open fun isSchoolModeEnabled(): Boolean {
        return schoolModeHelper.isPastHalfway()
    }


    /**
     * Only acts while the picker is visible; after hiding it, the brushes panel is reopened with
     * its flag off.
     */
    fun dismissColorPicker() {
        if (colorPickerState.value.isVisible) {
            colorPickerState.update { it.copy(isVisible = false) }
            viewModelScope.launch {
                delay(50)

            }
            openBrushesPanel(false)
        }
    }

    /**
     * For a brush target, eraser mode is turned off and the ARGB result is split into 0–255
     * channels, e.g. red 1.0f times 255 gives 255; toInt truncates instead of rounding. Any other
     * target changes the background colour with an undo entry.
     */
    fun confirmColorPalette() {
        if (colorPalettePanelState.value.isVisible) {
            if (colorPalettePanelState.value.type == EditTarget.Brush) {
                brushesHelper.toggleEraser({ markProjectSaved() }, false)
                val colorLong = Color(colorPalettePanelState.value.resultColor)
                brushesHelper.setColor(
                    (colorLong.alpha * 255).toInt(),
                    (colorLong.red * 255).toInt(),
                    (colorLong.green * 255).toInt(),
                    (colorLong.blue * 255).toInt()
                )
            } else {
                // The update lambda hands the undo helper both the old and the new colour plus a
                // setter, so undo and redo can restore either value; nothing is recorded unless
                // the undo helper is a DrawUndoHelper.
                saveLoadProjectHelper.backgroundColor.update { oldBgColor ->
                    (undoHelper as? DrawUndoHelper)?.recordAction(oldBgColor,
                        colorPalettePanelState.value.resultColor,
                        { bgColor: Int ->
                            saveLoadProjectHelper.backgroundColor.value = bgColor
                        }, UndoActionType.CHANGE_BG
                    )
                    // The value the lambda returns becomes the new background colour.
                    colorPalettePanelState.value.resultColor
                }
                markProjectSaved()
            }
            // The panel is hidden only after its result has been applied.
            _colorPalettePanelState.update { it.copy(isVisible = false) }
        }

    }


    /**
     * colorInt is used as an index, not as a colour; an index outside the array makes getOrNull
     * return null and nothing happens.
     */
    fun selectPaletteColor(colorInt: Int) {
        numberedPalette?.getOrNull(colorInt)?.let {
            // The alpha byte is forced to opaque, e.g. 0x00336699 becomes 0xFF336699.
            _colorPalettePanelState.update { current ->
                current.copy(resultColor = (it or 0xFF000000.toInt()))
            }

            dismissPanels(false)
        }
    }


    /**
     * Tapping the current layer toggles its popup menu; tapping any other layer closes the menu
     * and switches to that layer.
     */
    fun selectLayer(index: Int, x: Int, y: Int) {
        if (index == currentLayer.value.id) {
            // While the blend menu is open the layer menu flags are left alone, though its offset
            // is still updated below.
            if (!blendMenuState.value.isVisible) {
                _layerMenuState.update {
                    // canEnterDown holds only if the current layer is not the lowest by position,
                    // is not locked, and the nearest layer below it is not locked. Example: with
                    // positions 0, 1 and 2, current at 2 and position 1 locked, it is false. A
                    // missing lower layer does not count as locked, because null != true.
                    it.copy(
                        visibile = !it.visibile,
                        mergeLayerPossible = layersState.value.size > 1 &&
                                !currentLayer.value.isEditLocked,
                        showHideLayer = !currentLayer.value.isVisible,
                        canEnterUp = true,
                        canEnterDown = currentLayer.value.position > layersState.value.minOf { l -> l.position } &&
                                !currentLayer.value.isEditLocked &&
                                layersState.value.filter { l -> l.position < currentLayer.value.position }
                                    .maxByOrNull { l -> l.position }?.isEditLocked != true,
                        enableLayer = !currentLayer.value.isEditLocked,
                        allowDelete = !currentLayer.value.isEditLocked,
                        lockLayer = currentLayer.value.isEditLocked,
                        canEnter = currentLayer.value.position > layersState.value.minOf { l -> l.position }
                    )
                }
            }
            // The popup is placed 28 units below the tap point.
            val offsetY = y + 28

            // keep screen offset for the menu popup
            _layerMenuState.update { it.apply { offset = IntOffset(x, offsetY) } }
        } else {
            // Switching to another layer
            hideLayerMenu()
            // resetLayer receives the tapped index, making that layer the active one.
            layersHelper.resetLayer(index)
        }
    }

    /**
     * Only runs when boughtState is true; it closes every panel and resets the touch transform
     * first.
     */
    fun startAddImage() {
        if (NavigationHelper.boughtState.value) {
            dismissAllPanels()
            onTouchCanvasHelper.resetTransform()
            // Reset the canvas view to its initial rotation, scale and position
            val transform = surfaceViewHelper.getCanvasTransform()
            // With no canvas transform, the view reset is skipped and the add menu is still
            // hidden.
            if (transform != null) {
                val scale = onTouchCanvasHelper.getInitialScale()
                transform.rotate = 0f
                transform.currentScale = scale
                transform.resultX = 0f
                transform.resultY = 0f
            }
            _addMenuState.update { it.copy(visible = false) }
            viewModelScope.launch { }
        } else {
            viewModelScope.launch { }
        }
    }

    fun clearSelection() {
        selectionHelper.markSelectedAway()
    }

    fun hideBlendMenu() {
        if(blendMenuState.value.isVisible) {
            _blendMenuState.value = BlendMenuState()
        }
    }

    fun clearBrushEditor() {
        _brushEditorState.value = null
    }
    /**
     * Decodes the step image from its file path for every step except the last, where null is
     * returned; BitmapFactory also gives null when the file cannot be decoded.
     */
    open fun decodeItemBitmap(it: SchoolState, opts: BitmapFactory.Options): Bitmap? {
        return if (it.currentStep != schoolModeHelper.stepsSize - 1) BitmapFactory.decodeFile(
            it.image,
            opts
        ) else null
    }

    /**
     * Does nothing until a library is set; after creating the set, the list is reloaded with the
     * new set's localId selected.
     */
    suspend fun createBrushSet(name: String) {
        val library = brushLibrary ?: return
        val set = library.createSet(name)
        loadBrushSets(selectSetId = set.localId)
    }

    /**
     * Requires a library and a project that is not in multiplayer mode.
     */
    fun isBrushLibraryReady(): Boolean {
        return brushLibrary != null && !saveLoadProjectHelper.isMultiplayer()
    }

    fun getIsLoading(): StateFlow<Boolean> {
        return isLoading
    }

    private val LONG_ENOUGH_TO_PUBLISH: Int
    /**
     * True when more than LONG_ENOUGH_TO_PUBLISH milliseconds have passed since startDrawingTs, or
     * when the origin is "project". While startDrawingTs stays 0, the difference is the whole
     * epoch time.
     */
    fun shouldPublishDrawing(): Boolean {
        return System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_PUBLISH || origin_from == "project"
    }
   private  var startDrawingTs : Long = 0L

    /**
     * Example: metadata id 0 and current sketch 42 give sketchId "42"; when both are 0 the origin
     * string is used. Special mode is reported as "pixel_art".
     */
    fun trackEvent(name : String) {
        val metaId = saveLoadProjectHelper.getDefaultLong()
        val currentSketch = saveLoadProjectHelper.getSketchId()
        val sketchId = when {
            metaId > 0L -> metaId.toString()
            currentSketch > 0L -> currentSketch.toString()
            else -> origin_from
        }
        val drawingSceneType = if (saveLoadProjectHelper.isSpecialMode()) "pixel_art" else "canvas"
        analyticsHelper.trackDrawingEvent(name, origin_from,  schoolModeHelper.currentStep.value.toInt(), drawingSceneType, sketchId, "", "" )
    }

    fun launchBackgroundTask() {
        viewModelScope.launch { }
    }

    private val isTimelapseLoading : StateFlow<Boolean>
    private val isShareImageLoading : StateFlow<Boolean>

    fun getIsTimelapseLoading(): StateFlow<Boolean> = isTimelapseLoading
    fun getIsShareImageLoading(): StateFlow<Boolean> = isShareImageLoading

    /**
     * Unlike saveProject, this does not check isSaving, so it starts a snapshot even while another
     * save is running.
     */
    fun saveProjectWithCallback(callback: () -> Unit) {
        TimberLogger.logDebug("isSaving2","true")
        saveLoadProjectHelper.isSaving = true
        // Whichever finishes first, the snapshot callback or the 10-second timer, wins this
        // compareAndSet, so the callback runs exactly once.
        val isCompleted = java.util.concurrent.atomic.AtomicBoolean(false);
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The timer runs on the IO dispatcher and switches to Main only to run the
                // callback. If the timer wins, isSaving stays true until the snapshot callback
                // clears it.
                delay( 10 * 1000)
                if(isCompleted.compareAndSet(false, true)) {
                    withContext(Dispatchers.Main) {
                        callback()
                    }
                }

            }
        }
        surfaceViewHelper.saveSnapshot(true, Runnable(){
            // compareAndSet is evaluated before the flag is cleared, so a late snapshot still
            // clears isSaving even if the timer already ran the callback.
            val first = isCompleted.compareAndSet(false, true)
            saveLoadProjectHelper.isSaving = false
            // Call the callback after saving is complete
            if (first) callback()
        })
    }

    companion object {
        @JvmStatic
        fun currentCallSite(): String {
            val stack = Thread.currentThread().stackTrace
            // frame 4 is taken as the caller's call site
            val caller = stack.getOrNull(4)
            return if (caller != null)
                "${caller.className.substringAfterLast('.')}.${caller.methodName}(${caller.fileName ?: "?"}:${caller.lineNumber})"
            else
                "unknown"
        }
    }
}
