/*
 * Builds the Compose drawing screen on top of a BrushViewModel. showScreenOverlays turns the view
 * model's flows into Compose state and emits the canvas, multiplayer cursors, the selection
 * overlay, tool panels, color picker, loading overlay, alerts and multiplayer sheets in a fixed
 * order. The smaller BoxScope functions each place one group of panels and wire its callbacks back
 * to view model methods or to action objects built from the view model. State flows one way: view
 * model flows drive the panels, and user input returns as calls on the same view model. In
 * multiplayer, the connection status and the user's role decide whether drawing tools are hidden
 * and which top panel is shown. showLoadingProgress maps a room's loading stage and a preview
 * fraction onto one progress bar with a message.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orhanobut.hawk.Hawk
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushActions
import gartevo.sketchar.brush.compose.add.AddMenuPopup
import gartevo.sketchar.brush.compose.add.LassoMenu
import gartevo.sketchar.brush.compose.add.LassoMenuPopup
import gartevo.sketchar.brush.compose.add.LassoSelectionOverlay
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.compose.imagewindow.ImageWindow
import gartevo.sketchar.brush.compose.instruments.InstrumentPanel
import gartevo.sketchar.brush.compose.layers.BlendPanel
import gartevo.sketchar.brush.compose.layers.LayerMenu
import gartevo.sketchar.brush.compose.layers.LayerRow
import gartevo.sketchar.brush.compose.layers.titleRes
import gartevo.sketchar.brush.compose.layers.LayersPanel
import gartevo.sketchar.brush.compose.multiplayer.EditRoomSheet
import gartevo.sketchar.brush.compose.multiplayer.ParticipantsList
import gartevo.sketchar.brush.compose.multiplayer.showPlayerCursors
import gartevo.sketchar.brush.compose.size.ToolSizePanel
import gartevo.sketchar.brush.compose.step.SchoolStepDescriptionWithButton
import gartevo.sketchar.brush.compose.surface.canvasSurface
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.compose.transparency.ToolTransparencyPanel
import gartevo.sketchar.brush.compose.undo.UndoButtons
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.editor.BrushEditorHost
import gartevo.sketchar.brush.editor.rememberBrushEditorActions
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.brush.state.ImageBounds
import gartevo.sketchar.brush.state.ImageWindowCoords
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.ReferenceColorWindowState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewPhase
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.Role
import gartevo.sketchar.multiplayer.state.loadingOf
import gartevo.sketchar.multiplayer.state.roleOf
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding

const val PANEL_TOTAL_WIDTH = 252
/**
 * Used below as the end padding of both the layers panel and the layer rename row, so the two sit
 * the same distance in from the right edge and the rename row covers the panel's rows.
 */
const val PANEL_EDGE_INSET = 6
private const val NUMBERS_BUTTON_INSET = 16
private const val NUMBERS_BUTTON_GAP = 8
const val FLOATING_LAYERS_SIDE = 48
const val FLOATING_LAYERS_INSET = 16
const val FLOATING_LAYERS_GAP = 8
/** Нижняя граница высоты панели слоёв. */
const val MIN_LAYERS_HEIGHT = 120

/**
 * showMultiplayerTopPanel calls this for sessions that are not multiplayer. isShown is fixed to
 * true, so whether the bar appears depends only on whether this is called. The settings button
 * only calls settingsHelper.setVisible(true) and never closes settings.
 */
@Composable
fun BoxScope.showTopPanel(viewModel: BrushViewModel) { // полоска сверху с кнопкой "Готово"
    TopPanel(
        isShown = true,
        onBack = { viewModel.onBackPressed() },
        onFinish = { viewModel.finishDrawing() },
        onSettingsClick = { viewModel.settingsHelper.setVisible(true) },
        modifier = Modifier.align(Alignment.TopCenter).topInsetPadding(true),
    )
}

/**
 * BottomPanels is emitted first and BlendPanel second, so in this box the blend panel draws above
 * the bottom panels. The blend panel's close and layers buttons both call toggleBlendMenu. The
 * layer menu's Advanced action flips the same visibility with that call, so the blend panel opens
 * and closes through one state.
 */
@Composable
fun BoxScope.showEditorPanels( // все выезжающие панели снизу
    opacityPanelState: OpacityPanelState,
    viewModel: BrushViewModel,
    opacityLayerPanelState: OpacityPanelState,
    palettePanelState: ColorPaletteState,
    brushesPanelState: BrushesPanelState,
    settingsState: ArSettingsState,
    schoolStepState: SchoolState,
    brushLibraryActions: BrushActions? = null,
) {
    // непрозрачность кисти и слоя, палитра, кисти, настройки
    BottomPanels(
        opacityPanelState,
        viewModel,
        opacityLayerPanelState,
        palettePanelState,
        brushesPanelState,
        settingsState,
        schoolStepState,
        brushLibraryActions,
    )

    // меню режимов смешивания слоя
    val blendMenuState by viewModel.blendMenuState.collectAsState()
    BlendPanel(
        state = blendMenuState,
        onClose = { viewModel.toggleBlendMenu() },
        onPick = { viewModel.setLayerBlendMode(it) },
        onLayers = { viewModel.toggleBlendMenu() },
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
    )
}

/**
 * Composes the whole drawing screen. Each call below is emitted after the ones above it, so in a
 * stacking parent the later calls draw over the earlier ones. The order is canvas, cursors,
 * selection overlay, tool panels, then picker, loading and alert, then participant sheets, and
 * last the brush editor. Moving a call changes which layer receives touches and which one stays
 * visible.
 */
@Composable
fun showScreenOverlays(viewModel: BrushViewModel) { // весь экран рисования
    // Every flow becomes Compose state here. The panels below get plain values and recompose when
    // an emitted value changes.
    val layerMenuState by viewModel.layerMenuState.collectAsState()
    // This flow is collected with an explicit UndoRedoState() start value. The undo buttons show
    // that default until the flow first emits.
    val undoPanelState by viewModel.undoPanelState.collectAsState(UndoRedoState())
    val undoPopupState by viewModel.undoPopupFlow.collectAsState()
    val opacityPanelState by viewModel.opacityPanelState.collectAsState()
    val opacityLayerPanelState by viewModel.opacityLayerPanelState.collectAsState()
    val palettePanelState by viewModel.colorPalettePanelState.collectAsState()
    val brushesPanelState by viewModel.brushesPanelState.collectAsState()
    val schoolState by viewModel.schoolState.collectAsState()
    val brushSizeState by viewModel.brushSizeState.collectAsState()
    val brushTransparencyState by viewModel.brushTransparencyState.collectAsState()
    val alertPopupState by viewModel.brushAlertPopupState.collectAsState()
    val settingsState by viewModel.settingsHelper.settingsState.collectAsState()
    val referenceState by viewModel.schoolModeHelper.referenceColorWindowState.collectAsState()
    val addImageState by viewModel.addImageState.collectAsState()
    val isMultiplayer = viewModel.saveLoadProjectHelper.isMultiplayer
    val multiplayerState by viewModel.webSocketHelper.websocketStatus.collectAsState()
    // The flag is always false in a solo session. In multiplayer it becomes true for a spectator,
    // or when the status is Disconnected, Kicked or Ended. For example, a host whose session moves
    // to Ended loses every tool panel, but the top panel below still shows.
    val hideDrawingTools = isMultiplayer && (
        multiplayerState.roleOf() == Role.SPECTATOR ||
            multiplayerState is MultiplayerState.Disconnected ||
            multiplayerState is MultiplayerState.Kicked ||
            multiplayerState is MultiplayerState.Ended
        )
    // These actions are built once here and reach BottomPanels through showEditorPanels.
    val brushLibraryActions = rememberBrushEditorActions(viewModel)

    // The canvas is emitted first, so every panel and overlay below draws over it.
    canvasSurface(viewModel, Modifier)

    if (isMultiplayer) {
        // remember reads the id from Hawk only when this branch first enters composition, not on
        // every recomposition. The -1 default is what Hawk returns when nothing is stored under
        // the key.
        val userId = remember { Hawk.get("extra_user_id", -1L) }
        showPlayerCursors(viewModel, viewModel.webSocketHelper, userId)
    }

    // The selection overlay gets its own full-size box outside the inset-padded box below. Its
    // area is the whole screen, not the space inside the system bars.
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        showAddImagePanel(addImageState, viewModel)
    }

    // Tool panels sit inside the top inset and system bar padding, so none of them slides under
    // the status or navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .topInsetPadding(true)
            .systemBarsPaddingIf(true),
        contentAlignment = Alignment.Center,
    ) {
        showMultiplayerTopPanel(viewModel)
        // When tools are hidden, everything below is skipped. The top panel stays.
        if (!hideDrawingTools) {
            // At school step 0 the brush size and transparency sliders are left out.
            if (schoolState.currentStep != 0) {
                showSizeAndTransparency(brushSizeState, viewModel, brushTransparencyState)
            }
            // The undo buttons are aligned to the top-left corner of the padded box. Their start
            // padding matches PANEL_EDGE_INSET on the opposite side.
            UndoButtons(
                state = undoPanelState,
                viewModel = viewModel,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 6.dp, bottom = 73.dp),
            )
            // The lesson description comes before the layer and bottom panels, so those panels
            // draw over it where they overlap.
            showSchoolDescription(schoolState, viewModel, referenceState)
            showLayerPanel(viewModel, viewModel.layersPanelVisibility, layerMenuState)
            showBottomPanels(viewModel, viewModel.panelState)
            showEditorPanels(
                opacityPanelState = opacityPanelState,
                viewModel = viewModel,
                opacityLayerPanelState = opacityLayerPanelState,
                palettePanelState = palettePanelState,
                brushesPanelState = brushesPanelState,
                settingsState = settingsState,
                schoolStepState = schoolState,
                brushLibraryActions = brushLibraryActions,
            )
            // The undo popup only appears outside multiplayer, and only while undoPopupFlow holds
            // a non-null state.
            if (!isMultiplayer) undoPopupState?.let { UndoPopup(it) }
        }
    }

    // The color picker, loading overlay and alert popup come after the tool box. They draw above
    // every panel and, while shown, take touches first. The alert gets its accept and dismiss
    // handlers as action objects built from the view model.
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        ColorPicker(viewModel = viewModel, modifier = Modifier.align(Alignment.CenterEnd))
        showAnimatedPanel(viewModel)
        BrushAlertPopup(
            alertPopupState,
            HandleAlertAction(viewModel),
            DismissBrushAlertAction(viewModel),
        )
    }

    // The participant and room sheets exist only in multiplayer. They are emitted after the other
    // overlays, so an open sheet covers everything else. isHost compares the role from the same
    // status used for hideDrawingTools.
    if (isMultiplayer) {
        val showParticipants by viewModel.showParticipantsList.collectAsState()
        val userId = remember { Hawk.get("extra_user_id", -1L) }
        ParticipantsList(
            showBottomSheet = showParticipants,
            users = viewModel.webSocketHelper.users,
            usersHistory = viewModel.webSocketHelper.usersHistory,
            currentUserId = userId,
            isHost = multiplayerState.roleOf() == Role.HOST,
            onClose = { viewModel.closeParticipantsList() },
            onBan = { viewModel.banUser(it) },
            onUnban = { viewModel.unbanUser(it) },
            onChangeRole = { id, role -> viewModel.changeUserRole(id, role) },
        )
        // the host's "Edit room" of the top panel
        EditRoomSheet(
            showBottomSheet = viewModel.showEditRoom.collectAsState().value,
            currentName = viewModel.webSocketHelper.roomName.collectAsState().value,
            currentDescription = viewModel.webSocketHelper.roomDescription.collectAsState().value,
            onClose = { viewModel.closeEditRoom() },
            onSave = { name, description -> viewModel.saveRoomSettings(name, description) },
        )
    }

    // Emitted last, so anything BrushEditorHost draws sits above all the other overlays.
    BrushEditorHost(viewModel)
}

/**
 * Builds the bottom column: the add-image menu above the instrument row, and the lasso menu when
 * the lasso is the active selection kind. The instrument panel reports its size through a lambda
 * with the order (height, width, offset). It is stored as ImageBounds(width, height, offset), so
 * the first two arguments swap places on the way into the view model.
 */
@Composable
fun BoxScope.showBottomPanels( // блоки снизу: добавление изображения, инструменты
    viewModel: BrushViewModel,
    panelState: BrushToolState,
) {
    // This value is read with .value instead of a delegate. It feeds the instrument panel and
    // decides whether the lasso menu is shown.
    val addImageState = viewModel.addImageState.collectAsState().value
    // IntrinsicSize.Max makes the column as wide as its widest child, usually the instrument row.
    // The add-menu box's fillMaxWidth then matches that width instead of stretching across the
    // screen.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .width(IntrinsicSize.Max),
    ) {
        // The add-image menu is never built in multiplayer. In solo mode it shows only while
        // addMenuState is non-null. Its add action calls startAddImage.
        if (!viewModel.saveLoadProjectHelper.isMultiplayer) {
            val addMenuState by viewModel.addMenuState.collectAsState()
            Box(modifier = Modifier.fillMaxWidth()) {
                // меню добавления изображения
                addMenuState?.let {
                    AddMenuPopup(
                        state = it,
                        addImage = { viewModel.startAddImage() },
                        modifier = Modifier.align(Alignment.CenterStart),
                    )
                }
            }
        }

        // нижняя строка с инструментами
        InstrumentPanel(
            panelState = panelState,
            addImageState = addImageState,
            modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
            brushColorFlow = viewModel.brushColor,
            screenSize = viewModel.getScreenSize().first,
            setInstrumentPanelCoordinates = { height, width, offset ->
                viewModel.instrumentPanelCoords = ImageBounds(width, height, offset)
            },
            selectTool = PanelTabSelectionHandler(viewModel),
            getToolCoordinates = {},
            isMultiplayer = viewModel.saveLoadProjectHelper.isMultiplayer,
        )
    }

    // меню лассо: фигуры выделения, затем отмена, выделить, переместить (скрыто в фазе NONE)
    if (addImageState.isLayer == SelectionKind.LASSO) {
        // This LassoMenu is built only when addImageState.isLayer is SelectionKind.LASSO. Cancel
        // uses the same BrushStartLassoAction as the selection overlay's cancel, so both paths
        // reset the lasso in one way. PanelStateChangeHandler receives the picked selection shape.
        LassoMenu(
            state = addImageState,
            cancel = BrushStartLassoAction(viewModel),
            select = { viewModel.markSelected() },
            move = { viewModel.resetCanvas() },
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
            selectShape = PanelStateChangeHandler(viewModel),
        )
    }
}

/**
 * Shows the layers panel, the menu for the current layer and, during a rename, one editable row
 * over the panel. The rename row is found by matching renamingLayerId against the layer ids. When
 * nothing matches, for example while no rename is running, no row is drawn.
 */
@Composable
fun BoxScope.showLayerPanel( // панель слоёв и меню слоя
    viewModel: BrushViewModel,
    isVisible: Boolean,
    layerMenuState: LayerMenuState,
) {
    // layers is the full layer list. currentLayer supplies the clip, lock, visibility and blend
    // flags the menu shows.
    val layers by viewModel.layersState.collectAsState()
    val currentLayer by viewModel.currentLayerState.collectAsState()
    val backgroundColor by viewModel.backGroundColor.collectAsState()
    val blendMenuState by viewModel.blendMenuState.collectAsState()
    val renamingLayerId by viewModel.renamingLayerId.collectAsState()
    // The panel draws rows from LayerStateExt, the render thread's layer shape.
    val panelLayers = remember(layers) {
        // remember is keyed on the list, so the mapping to LayerStateExt runs again only when a
        // new list is emitted, not on every recomposition.
        layers.map { LayerStateExt(it.id, it.position, it.isSelected, it.isVisible, it.alpha, it.bitmap, it.bitmapId) }
    }

    // A null background color falls back to white for the panel's background swatch. Tapping that
    // swatch opens the color palette aimed at the canvas background, not the brush.
    LayersPanel(
        visible = isVisible,
        layers = panelLayers,
        backgroundColor = Color(backgroundColor ?: android.graphics.Color.WHITE),
        moveLayer = { src, target -> viewModel.moveLayer(src, target) },
        dragStart = {},
        dragEnd = {},
        vibrate = VibrateAction(viewModel),
        addLayer = { viewModel.addLayer() },
        selectLayer = ViewModelIntTripleAction(viewModel),
        openPalettePanel = { viewModel.openColorPalette(EditTarget.CanvasBg) },
        modifier = Modifier.padding(end = PANEL_EDGE_INSET.dp).align(Alignment.CenterEnd),
    )

    // The menu's toggles are read from currentLayer on each recomposition, so they follow the
    // layer currently selected rather than the one that opened the menu. blendListOpen and
    // blendMode come from the same blendMenuState that BlendPanel draws.
    LayerMenu(
        state = layerMenuState,
        duplicateLayer = { viewModel.resetLayers() },
        toggleLayerVisibility = { viewModel.toggleLayerVisibility() },
        moveLayer = SelectLayerTab(viewModel),
        deleteLayer = DeleteLayerAction(viewModel),
        // mergeDown, or the alert when the layer below is hidden
        mergeLayer = { viewModel.showPrevLayerHiddenAlert() },
        updateLayerAlpha = { viewModel.openLayerOpacityPanel() },
        // Advanced opens the layer's blend modes with its rows
        onAdvanced = { viewModel.toggleBlendMenu() },
        onShow = { viewModel.toggleLayerVisibility() },
        onLock = { viewModel.toggleLayerLock() },
        onClip = { viewModel.toggleClipping() },
        renameLayer = { viewModel.startRenamingLayer() },
        isClipped = currentLayer.isClipped,
        isLocked = currentLayer.isEditLocked,
        isVisible = currentLayer.isVisible,
        blendModeTitleRes = currentLayer.blend.titleRes(),
        blendListOpen = blendMenuState.visible,
        blendMode = blendMenuState.current,
        onBlendModeChange = { viewModel.setLayerBlendMode(it) },
    )

    // Rename shows the layer's row with its name field; Done or the row's checkmark renames it
    layers.firstOrNull { it.id == renamingLayerId }?.let { layer ->
        LayerRow(
            layerState = layer,
            modifier = Modifier.padding(end = PANEL_EDGE_INSET.dp).align(Alignment.CenterEnd),
            selected = true,
            onRename = { viewModel.renameLayer(layer.id, it) },
            onLayerClick = { _, _ -> },
        )
    }
}

/**
 * Fades the loading content in and out while isLoading is true. The content object is remembered
 * with the multiplayer flag, the view model and the State holder of the socket status as keys. It
 * is rebuilt only when one of those keys changes, not each time the status value changes.
 */
@Composable
fun showAnimatedPanel(viewModel: BrushViewModel) { // экран загрузки с плавным появлением
    val isLoading by viewModel.isLoading.collectAsState()
    val wsStatus = viewModel.webSocketHelper.websocketStatus.collectAsState()
    val isMultiplayer = viewModel.saveLoadProjectHelper.isMultiplayer
    // wsStatus is the State object, not its value. The content reads the current status itself, so
    // a new status does not create a new content object.
    val content = remember(isMultiplayer, viewModel, wsStatus) {
        WsStatusIndicatorContent(isMultiplayer, viewModel, wsStatus)
    }
    // fadeIn and fadeOut keep the content composed until the exit fade ends, so it can still be
    // seen briefly after isLoading turns false.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        with(content) { Content() }
    }
}

/**
 * Hands the current selection state to the lasso overlay and routes every gesture it reports back
 * to the view model. The resize matrix callback ignores null and applies only a non-null matrix. A
 * wand tap passes the tapped Offset as its packedValue, the Long into which Compose packs both
 * float coordinates.
 */
@Composable
fun BoxScope.showAddImagePanel(addImageState: AddImageState, viewModel: BrushViewModel) { // панель добавления изображения
    LassoSelectionOverlay(
        state = addImageState,
        // resetCanvas marks the selection as moving, markSelected as selected again
        onMoveEnd = { viewModel.markSelected() },
        onMoveStart = { viewModel.resetCanvas() },
        onMoveFinished = { viewModel.finishLassoSelection() },
        shouldMakePhotoFlow = viewModel.shouldPreparePhoto,
        lassoSelected = { viewModel.applyLassoPath(it) },
        startToMove = BrushBeginSelectionAction(viewModel),
        lassoStarted = { viewModel.startLassoSelection() },
        // clearSelection marks the selection as selected away; startLassoMode deselects
        awayClicked = LassoOutsideClickHandler(viewModel),
        cancelClicked = BrushStartLassoAction(viewModel),
        onNewLassoResizeMatrix = { matrix -> matrix?.let { LassoResizeMatrixHandler(viewModel)(it) } },
        onCanvasGesture = { _, _, _ -> },
        selectionIsTheTool = addImageState.isLayer == SelectionKind.LASSO,
        wandTapped = { viewModel.startWandJob(it.packedValue) },
    )
}

/**
 * Shows the active-selection popup at the bottom center with the same cancel, select and move
 * wiring as the lasso menu in showBottomPanels. It collects addImageState itself instead of taking
 * it as a parameter.
 */
@Composable
fun BoxScope.showSelectionEditPanel(viewModel: BrushViewModel) { // меню активного выделения: отмена, выделить, переместить
    val addImageState by viewModel.addImageState.collectAsState()
    LassoMenuPopup(
        state = addImageState,
        // startLassoMode deselects, markSelected marks the selection selected, resetCanvas moving
        cancel = BrushStartLassoAction(viewModel),
        select = { viewModel.markSelected() },
        move = { viewModel.resetCanvas() },
        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
    )
}

/**
 * Stacks the lesson step card and, below it, the reference image window, both across the top of
 * the box. The 9 dp spacer separates the two. The window aligns to the column's end edge.
 */
@Composable
fun BoxScope.showSchoolDescription( // описание шага урока и окно с референсом
    schoolDescriptionState: SchoolState,
    viewModel: BrushViewModel,
    imageWindowState: ReferenceColorWindowState,
    showReferenceWindow: Boolean = true,
) {
    Column(
        modifier = Modifier
            .padding(start = 12.dp, top = 52.dp, end = 12.dp, bottom = 12.dp)
            .fillMaxWidth()
            .align(Alignment.TopCenter),
    ) {
        // Hiding the step card goes through ToggleLessonInfoAction. Picking a step calls
        // setSchoolStep with the step from the card.
        SchoolStepDescriptionWithButton(
            state = schoolDescriptionState,
            modifier = Modifier.fillMaxWidth(),
            onHideClick = ToggleLessonInfoAction(viewModel),
            onStepClick = { viewModel.setSchoolStep(it) },
        )

        Spacer(Modifier.height(9.dp))

        // When showReferenceWindow is false only the step card is shown. The parameter defaults to
        // true.
        if (showReferenceWindow) {
            // The expand callback passes the window's current state, and the view model gets its
            // inverse, so each tap toggles it. Every size or position report replaces
            // imageWindowCoords with a new ImageWindowCoords.
            ImageWindow(
                state = imageWindowState,
                modifier = Modifier.align(Alignment.End),
                onExpandClick = { expanded -> viewModel.schoolModeHelper.setReferenceColorWindowExpanded(!expanded) },
                onPickerClick = BrushPickerPanelAction(viewModel),
                setCoordinates = { width, height, x, y ->
                    viewModel.schoolModeHelper.imageWindowCoords.value = ImageWindowCoords(width, height, x, y)
                },
            )
        }
    }
}

/**
 * Stacks the size slider above the transparency slider, centered on the left edge. Each slider
 * reports its value straight to the view model, and the new value comes back through the collected
 * state.
 */
@Composable
fun BoxScope.showSizeAndTransparency(
    brushSizeState: BrushSizeState,
    viewModel: BrushViewModel,
    brushTransparencyState: BrushTransparencyState,
) {
    // слайдеры размера и прозрачности кисти слева
    Column(modifier = Modifier.align(Alignment.CenterStart)) {
        // The slider position is sliderFraction. The pixel and real sizes are only shown as
        // labels. The test tags give UI tests stable handles on the sliders.
        ToolSizePanel(
            value = brushSizeState.sliderFraction,
            sizePx = brushSizeState.brushSizePx,
            sizeReal = brushSizeState.brushSizeReal,
            squareVisibility = brushSizeState.squareVisibility,
            setValue = { viewModel.setBrushSize(it) },
            modifier = Modifier.semantics { testTag = "canvas_brush_size_slider" },
        )
        // Transparency visibility comes from the transparency state's own squareVisibility, apart
        // from the size panel's.
        ToolTransparencyPanel(
            value = brushTransparencyState.brushAlpha,
            visible = brushTransparencyState.squareVisibility,
            setValue = { viewModel.setBrushTransparency(it) },
            modifier = Modifier.semantics { testTag = "canvas_brush_opacity_slider" },
        )
    }
}

/**
 * Chooses the multiplayer panel or the plain top panel and reports the panel's bottom edge to the
 * view model. The report runs on every placement, not only once.
 */
@Composable
fun BoxScope.showMultiplayerTopPanel(viewModel: BrushViewModel) { // верхняя панель: обычная или мультиплеерная
    val isMultiplayer = viewModel.saveLoadProjectHelper.isMultiplayer
    // density converts root pixels to dp. For example, a bottom edge at 336 px on a 2.625 density
    // screen is sent as 128 dp.
    val density = LocalDensity.current.density

    // The top panel's bottom edge is reported to the view model in dp every time it is placed.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .onGloballyPositioned { coordinates ->
                viewModel.setTopPanelBottomDp((coordinates.boundsInRoot().bottom / density).roundToInt())
            },
    ) {
        // The multiplayer-only flows are collected inside this branch, so solo sessions never
        // subscribe to the timelapse or share progress.
        if (isMultiplayer) {
            val multiplayerState by viewModel.webSocketHelper.websocketStatus.collectAsState()
            val isTimelapseLoading by viewModel.isTimelapseLoading.collectAsState()
            val timelapseProgress by viewModel.timelapseProgress.collectAsState()
            val isShareImageLoading by viewModel.isShareImageLoading.collectAsState()
            val shareImageProgress by viewModel.shareImageProgress.collectAsState()
            val context = LocalContext.current
            // isEnded tests equality with the Ended object, while the spectator and host flags
            // come from roleOf on the same status. The invite and share callbacks capture the
            // current Context from LocalContext.
            MultiplayerPanel(
                wsStatus = multiplayerState,
                isSpectator = multiplayerState.roleOf() == Role.SPECTATOR,
                isHost = multiplayerState.roleOf() == Role.HOST,
                isEnded = multiplayerState == MultiplayerState.Ended,
                users = viewModel.webSocketHelper.users,
                onBackPressed = { viewModel.onBackPressed() },
                onInviteClicked = ShareInviteLink(viewModel, context),
                onParticipantsClicked = { viewModel.openParticipantsList() },
                onEditRoom = { viewModel.openEditRoom() },
                onShareResult = { viewModel.shareResultImage(context) },
                onEndSession = { viewModel.endSession() },
                isTimelapseLoading = isTimelapseLoading,
                timelapseProgress = timelapseProgress,
                isShareImageLoading = isShareImageLoading,
                shareImageProgress = shareImageProgress,
                onPlayClicked = { viewModel.startMultiplayerTimelapse(context) },
            )
        } else {
            // Solo sessions fall back to the plain bar with back, finish and settings.
            showTopPanel(viewModel)
        }
    }
}

/**
 * Picks a target fraction and message from the room status and its loading state, then animates
 * the bar toward that target. Preview loading takes the first half of the bar, and drawing data
 * and stroke rendering take the rest.
 */
@Composable
fun showLoadingProgress(screenState: MultiplayerState, previewProgress: Float) { // загрузка комнаты мультиплеера
    // Only an Active session that is still loading carries a preview phase and a render stage.
    val loading = screenState.loadingOf()
    // Only the LoadingPreview and ThumbLoaded states carry a preview phase and a render stage.
    // Every other state yields null, which drops into the fallback branches below.
    val previewPhase = when (loading) {
        is PreviewState.LoadingPreview -> loading.preview
        is PreviewState.ThumbLoaded -> loading.preview
        else -> null
    }
    val drawingState = when (loading) {
        is PreviewState.LoadingPreview -> loading.snapshot
        is PreviewState.ThumbLoaded -> loading.snapshot
        else -> null
    }
    // renderProgress is local Compose state, kept from one recomposition to the next and used as
    // the 0..1 input of the Rendering and Draining formulas.
    var renderProgress by remember { mutableStateOf(0f) }
    // Keyed on screenState, so the effect runs again and sets renderProgress back to 0 on each new
    // status.
    LaunchedEffect(screenState) {
        renderProgress = 0f
    }

    // Each branch returns a Pair. Infix to binds looser than arithmetic, so an expression such as
    // renderProgress * 0.85f + 0.1f is computed in full before it becomes the first value of the
    // pair.
    val (targetProgress, message) = when {
        // Connecting and reconnecting are checked first, so they show an empty bar whatever
        // loading state is present.
        screenState is MultiplayerState.Connecting || screenState is MultiplayerState.Reconnecting ->
            0f to stringResource(R.string.multiplayer_entering_room)

        // Waiting for room info also shows an empty bar with the entering-room message.
        loading is PreviewState.WaitRoomInfo ->
            0f to stringResource(R.string.multiplayer_entering_room)

        // Joining without a preview shares the bar like this. Drawing data goes up to 0.1,
        // Rendering maps renderProgress 0..1 onto 0.1..0.95, and Draining maps it onto 0.95..1.
        previewPhase == PreviewPhase.NoPreview -> when (drawingState) {
            // Worked example without a preview: Started shows 0.05 and Ended shows 0.1. Rendering
            // with renderProgress 0.5 shows 0.5 * 0.85 + 0.1 = 0.525.
            RenderStage.WaitingStart, RenderStage.Started ->
                0.05f to stringResource(R.string.multiplayer_loading_drawing_data)
            RenderStage.Ended ->
                0.1f to stringResource(R.string.multiplayer_loading_drawing_data)
            RenderStage.Rendering ->
                renderProgress * 0.85f + 0.1f to stringResource(R.string.multiplayer_rendering_strokes)
            RenderStage.Draining ->
                renderProgress * 0.05f + 0.95f to stringResource(R.string.multiplayer_rendering_strokes)
            RenderStage.Rendered, RenderStage.DrainRendered ->
                1f to stringResource(R.string.multiplayer_rendering_strokes)
            else ->
                0.05f to stringResource(R.string.multiplayer_loading_drawing_data)
        }

        // Any non-null preview phase other than NoPreview ends up here.
        previewPhase != null -> {
            // Until the full preview is ready, the bar shows half of previewProgress. For example,
            // 0.6 becomes 0.3, so the preview never fills more than the first half.
            if (previewPhase != PreviewPhase.FullReady) {
                previewProgress * 0.5f to stringResource(R.string.multiplayer_loading_preview)
            } else {
                // Once the preview is ready, drawing data starts at 0.5. Rendering with
                // renderProgress 0.5 shows 0.5 * 0.45 + 0.5 = 0.725. Draining at 0.4 shows 0.4 *
                // 0.05 + 0.95 = 0.97.
                when (drawingState) {
                    RenderStage.WaitingStart, RenderStage.Started ->
                        0.5f to stringResource(R.string.multiplayer_loading_drawing_data)
                    RenderStage.Ended ->
                        0.55f to stringResource(R.string.multiplayer_loading_drawing_data)
                    // Here Rendering maps renderProgress onto 0.5..0.95, and Draining uses the
                    // last 0.05, the same as without a preview.
                    RenderStage.Rendering ->
                        renderProgress * 0.45f + 0.5f to stringResource(R.string.multiplayer_rendering_strokes)
                    RenderStage.Draining ->
                        renderProgress * 0.05f + 0.95f to stringResource(R.string.multiplayer_rendering_strokes)
                    RenderStage.Rendered, RenderStage.DrainRendered ->
                        1f to stringResource(R.string.multiplayer_rendering_strokes)
                    else ->
                        0.5f to stringResource(R.string.multiplayer_loading_preview)
                }
            }
        }

        else -> 0f to stringResource(R.string.multiplayer_entering_room)
    }

    // A 300 ms tween moves the bar toward each new target instead of jumping, so a stage change
    // such as 0.1 to 0.525 shows as a short slide.
    val fraction by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = 300),
    )

    // A full-screen box holds a dimming layer and a centered column. The column is pushed 120 dp
    // below center.
    Box(modifier = Modifier.fillMaxSize()) {
        // Black at 30 percent alpha dims the canvas behind the message and bar.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)))
        Column(
            modifier = Modifier.align(Alignment.Center).padding(top = 120.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val textColor = Color.White
            Text(
                text = message,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
            )
            Spacer(Modifier.height(12.dp))
            // The bar is 200 by 4 dp with 2 dp corners, which round its ends fully. The track is
            // the text color at 30 percent alpha.
            LinearProgressIndicator(
                progress = fraction,
                modifier = Modifier.width(200.dp).height(4.dp).clip(RoundedCornerShape(2.dp)),
                color = Color(0xFF2040FF),
                backgroundColor = textColor.copy(alpha = 0.3f),
            )
        }
    }
}
