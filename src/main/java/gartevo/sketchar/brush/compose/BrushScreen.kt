package gartevo.sketchar.brush.compose

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orhanobut.hawk.Hawk
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.AppLogger
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushesEditorState
import gartevo.sketchar.brush.brushesv2.ui.BrushesPanel
import gartevo.sketchar.brush.compose.add.AddImageControls
import gartevo.sketchar.brush.compose.add.AddImagePanel
import gartevo.sketchar.brush.compose.add.AddMenu
import gartevo.sketchar.brush.compose.colorpalette.ColorNumbersButton
import gartevo.sketchar.brush.compose.colorpalette.ColorPalettePanel
import gartevo.sketchar.brush.compose.imagewindow.ImageWindow
import gartevo.sketchar.brush.compose.instruments.InstrumentsPanel
import gartevo.sketchar.brush.compose.instruments.isLayersButtonFloating
import gartevo.sketchar.brush.compose.layers.FloatingLayersButton
import gartevo.sketchar.brush.compose.layers.LayerBlendMenu
import gartevo.sketchar.brush.compose.layers.LayerMenu
import gartevo.sketchar.brush.compose.layers.LayersPanel
import gartevo.sketchar.brush.compose.layers.toLayerNumber
import gartevo.sketchar.brush.compose.multiplayer.LeaveRoomDialog
import gartevo.sketchar.brush.compose.multiplayer.MultiplayerParticipantsLayer
import gartevo.sketchar.brush.compose.multiplayer.ParticipantsSheet
import gartevo.sketchar.brush.compose.multiplayer.RoomInfoDialog
import gartevo.sketchar.brush.compose.multiplayer.SpectatorBanner
import gartevo.sketchar.brush.compose.opacity.OpacityPanel
import gartevo.sketchar.brush.compose.size.BrushSizeSlider
import gartevo.sketchar.brush.compose.step.ExamStepHeader
import gartevo.sketchar.brush.compose.step.SchoolStepHeader
import gartevo.sketchar.brush.compose.surface.DrawingSurface
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.compose.transparency.BrushTransparencySlider
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.debug.DebugOverlay
import gartevo.sketchar.brush.editor.BrushEditorDialogs
import gartevo.sketchar.brush.editor.rememberBrushesEditorState
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.ReferenceColorWindowState
import gartevo.sketchar.brush.state.ToolVisibility
import gartevo.sketchar.draw.compose.hint.HintBubble
import gartevo.sketchar.draw.compose.settings.SettingsPanel
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.multiplayer.state.DrawingSyncState
import gartevo.sketchar.multiplayer.state.LoadingPhase
import gartevo.sketchar.multiplayer.state.MultiplayerRole
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.isDrawingBlocked
import gartevo.sketchar.multiplayer.state.multiplayerRole
import gartevo.sketchar.navigation.content.isWideScreen
import gartevo.sketchar.navigation.content.wideScreenPanelWidth
import gartevo.sketchar.shared.ui.PanelBackground
import gartevo.sketchar.shared.ui.extension.withStatusBarPadding
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.sharedcomposables.DimBackground

const val PANEL_TOTAL_WIDTH = 252
const val PANEL_EDGE_INSET = 6
/**
 * Insets and gaps here are in dp and are added to the bottom bar height, which is also used as dp.
 */
private const val NUMBERS_BUTTON_INSET = 16
private const val NUMBERS_BUTTON_GAP = 8
const val FLOATING_LAYERS_SIDE = 48
const val FLOATING_LAYERS_INSET = 16
const val FLOATING_LAYERS_GAP = 8
/** Нижняя граница высоты панели слоёв. */
const val MIN_LAYERS_HEIGHT = 120

@Composable
fun BoxScope.showTopPanel(viewModel: BrushViewModel) { // полоска сверху с кнопкой "Готово"
    // This is passed to TopPanel as isGuided.
    val canUndo = viewModel.sessionMode.isGuided

    TopPanel(
        showHintButton = true,
        onBack = { viewModel.closePreview() },
        onDone = { viewModel.applyPreview() },
        isGuided = canUndo,
        doneTextResId = R.string.done,
        showDoneButton = true,
        modifier = Modifier.align(Alignment.TopCenter).withStatusBarPadding(true),
    )
}

@Composable
fun BoxScope.showEditorPanels( // все выезжающие панели снизу
    opacityPanelState: OpacityPanelState,
    viewModel: BrushViewModel,
    opacityLayerPanelState: OpacityPanelState,
    palettePanelState: ColorPaletteState,
    brushesPanelState: BrushesPanelState,
    settingsState: ArSettingsState,
    schoolStepState: SchoolState,
    brushesEditorState: BrushesEditorState? = null,
) {
    // This is true on wide screens. There, bottom panels are capped at wideScreenPanelWidth and
    // the number buttons use two columns. Otherwise panels fill the width.
    val isCompact = isWideScreen()
    val expandedModifier = when {
        isCompact -> Modifier.widthIn(max = wideScreenPanelWidth())
        else -> Modifier.fillMaxWidth()
    }

    // непрозрачность кисти
    OpacityPanel(
        panelState = opacityPanelState,
        onOpacityChange = { viewModel.setBrushOpacity(it) },
        onOpacityChangeFinished = { viewModel.commitBrushOpacity() },
        showValue = true,
        modifier = Modifier.align(Alignment.BottomCenter)
            .then(expandedModifier),
        onClose = { viewModel.closeOpacityPanel() },
    )

    // меню режимов смешивания слоя
    LayerBlendMenu(
        blendMenuState = BlendMenuState.withSelectedLayer(
            viewModel.blendMenuState.collectAsState().value,
            viewModel.layerState.collectAsState().value.selectedIndex,
        ),
        onBlendModeSelected = { viewModel.setLayerBlendMode(it) },
        onBlendModePreview = { viewModel.previewLayerBlendMode(it) },
        onClose = { viewModel.closeBlendMenu() },
        modifier = Modifier.align(Alignment.BottomCenter)
            .then(expandedModifier),
    )

    // панель изменения непрозрачности слоёв
    OpacityPanel(
        panelState = opacityLayerPanelState,
        onOpacityChange = { viewModel.setLayerOpacity(it) },
        onOpacityChangeFinished = { viewModel.commitLayerOpacity() },
        titleResId = R.string.canvas_layers_opacity,
        showValue = true,
        modifier = Modifier.align(Alignment.BottomCenter).then(expandedModifier),
    )

    // номера в виде кнопок
    val colorId = viewModel.paletteColors
    // Number buttons exist only when the palette has colors. They sit NUMBERS_BUTTON_GAP dp above
    // the bottom bar.
    if (colorId != null) {
        ColorNumbersButton(
            isVisible = viewModel.colorNumbersVisible.collectAsState().value,
            paletteColors = colorId,
            selectedColorIndex = viewModel.selectedColorIndex.collectAsState().value,
            columnsInFlow = if (isCompact) 2 else 1,
            onToggle = { viewModel.toggleColorNumbers() },
            onColorSelected = { viewModel.selectPaletteColor(it) },
            modifier = Modifier.align(Alignment.BottomEnd)
                .padding(
                    end = NUMBERS_BUTTON_INSET.dp,
                    bottom = (viewModel.screenMetrics.bottomBarHeight + NUMBERS_BUTTON_GAP).dp,
                ),
        )
    }

    // палитра цветов
    ColorPalettePanel(
        panelState = palettePanelState,
        modifier = Modifier.align(Alignment.BottomCenter)
            .then(expandedModifier),
        viewModel = viewModel,
    )

    // кисти
    if (schoolStepState.step != 0 || !viewModel.sessionMode.isExam) {
        // The brushes panel is left out only on step 0 of an exam, the step titled as sketching.
        BrushesPanel(
            panelState = brushesPanelState,
            brushes = viewModel.brushes,
            onBrushSelected = { viewModel.selectBrush(it) },
            onLockedBrushClick = { viewModel.showBrushLockedMessage() },
            onClose = { viewModel.closeBrushesPanel() },
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            editorState = brushesEditorState,
        )
    }

    // панель настроек
    val selectedIndex by viewModel.settingsController.selectedIndex.collectAsState()
    // Settings are disabled while the session is locked.
    val isEnabled = !viewModel.sessionMode.isLocked
    // A negative selected index means nothing is selected.
    val hasSelection = selectedIndex >= 0
    val isMultiplayer = viewModel.sessionMode.isMultiplayer
    SettingsPanel(
        state = settingsState,
        hasSelection = hasSelection,
        isEnabled = isEnabled,
        onReset = { viewModel.resetSettings() },
        onFlipHorizontal = { viewModel.flipHorizontal() },
        onFlipVertical = { viewModel.flipVertical() },
        onToggleLock = { viewModel.toggleLock() },
        onOpenGuide = { viewModel.openGuide() },
        onClose = { viewModel.closeSettings() },
        isMultiplayer = isMultiplayer,
        showCloseButton = true,
        modifier = Modifier.align(Alignment.BottomCenter).then(expandedModifier),
    )
}

@Composable
fun showScreenOverlays(viewModel: BrushViewModel) { // весь экран рисования
    val brushSizeState by viewModel.brushSizeState.collectAsState()
    val brushTransparencyState by viewModel.brushTransparencyState.collectAsState()
    val isLayersPanelVisible by viewModel.isLayersPanelVisible.collectAsState()
    val isBrushSizePanelVisible by viewModel.isBrushSizePanelVisible.collectAsState()
    val isAddImagePanelVisible by viewModel.isAddImagePanelVisible.collectAsState()
    val isSchoolPanelVisible by viewModel.isSchoolPanelVisible.collectAsState()
    val toolPanelState = viewModel.toolPanelState
    val isToolbarVisible = viewModel.isToolbarVisible
    val palettePanelState by viewModel.palettePanelState.collectAsState()
    val brushesPanelState by viewModel.brushesPanelState.collectAsState()
    val opacityPanelState by viewModel.opacityPanelState.collectAsState()
    val opacityLayerPanelState by viewModel.opacityLayerPanelState.collectAsState()
    val imageWindowState by viewModel.imageWindowState.collectAsState()
    val layerMenuState by viewModel.layerMenuState.collectAsState()
    val alertPopupState by viewModel.alertPopupState.collectAsState()
    val schoolDescriptionState by viewModel.schoolController.descriptionState.collectAsState()
    val settingsState by viewModel.settingsController.state.collectAsState()
    val addImageState by viewModel.addImageState.collectAsState()
    val isMultiplayer = viewModel.sessionMode.isMultiplayer
    val multiplayerState by viewModel.room.state.collectAsState()
    val isEnded = isMultiplayer && multiplayerState is MultiplayerState.Ended
    // Disconnected and Kicked users are treated like spectators, so their drawing tools are hidden
    // as well.
    val isSpectator = isMultiplayer && (
        multiplayerRole(multiplayerState) == MultiplayerRole.SPECTATOR ||
            multiplayerState is MultiplayerState.Disconnected ||
            multiplayerState is MultiplayerState.Kicked
        )
    // isDrawingBlocked is evaluated even when isMultiplayer is false. The other two terms are
    // always false outside multiplayer.
    val hideDrawingTools = isSpectator || isEnded || isDrawingBlocked(multiplayerState)
    // This runs on every recomposition of this function, and only in multiplayer.
    if (isMultiplayer) {
        AppLogger.d(
            "BrushScreenEnded",
            "wsStatus=${multiplayerState.statusName} isMultiplayer=$isMultiplayer isEnded=$isEnded" +
                " isSpectator=$isSpectator hideDrawingTools=$hideDrawingTools",
        )
    }
    var showLeaveDialog by remember { mutableStateOf(false) }
    val zoomNavigationState by viewModel.zoomNavigationState.collectAsState()
    val brushesEditorState = rememberBrushesEditorState(viewModel)
    // Unlike isSpectator, this counts only the SPECTATOR role. The banner is therefore not shown
    // to Disconnected or Kicked users.
    val isSpectatorMode = isMultiplayer &&
        multiplayerRole(multiplayerState) == MultiplayerRole.SPECTATOR
    // This is read once per entry into composition, with -1 when no id is stored. Participants
    // with a null userId are never counted as others.
    val currentUserId = remember { Hawk.get("extra_user_id", -1L) }
    // отступ сверху больше, если в комнате есть другие участники
    val hasOtherParticipants = isMultiplayer &&
        viewModel.room.participants.any { it.userId != null && it.userId != currentUserId }
    val zoomNavTopPadding by animateDpAsState(
        targetValue = if (hasOtherParticipants) 128.dp else 60.dp,
        label = "zoomNavTopPadding",
    )

    // The drawing surface is emitted first, so everything after it stacks above the canvas.
    DrawingSurface(viewModel, Modifier)

    // The canvas overlay is left out in preview mode.
    val isPreviewMode by viewModel.canvasController.isPreviewMode.collectAsState()
    if (!isPreviewMode) {
        CanvasOverlay(viewModel)
    }

    if (viewModel.sessionMode.isMultiplayer) {
        val room = viewModel.room
        val userId = remember { Hawk.get("extra_user_id", -1L) }
        MultiplayerParticipantsLayer(viewModel, room, userId)
    }

    // This only builds the panel tree. It is emitted below, after the loading overlay and debug
    // overlay, so the top panel and tools are placed above the loading dim.
    val content: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize()) {
            // In preview mode only the simple top panel is shown, whose back and done buttons
            // close or apply the preview. Otherwise showMultiplayerTopPanel picks the regular or
            // the multiplayer panel itself.
            if (isPreviewMode) {
                showTopPanel(viewModel)
            } else {
                showMultiplayerTopPanel(viewModel)
            }
            // When tools are hidden, everything below is skipped, including the layers and editor
            // panels. The top panel stays.
            if (!hideDrawingTools) {
                if (isSchoolPanelVisible) {
                    showSchoolDescription(schoolDescriptionState, viewModel, imageWindowState)
                }
                if (isBrushSizePanelVisible) {
                    showSizeAndTransparency(brushSizeState, viewModel, brushTransparencyState)
                }
                if (isToolbarVisible) {
                    showBottomPanels(viewModel, toolPanelState)
                }
                // This is composed even while hidden, with visibility passed in, so its
                // full-screen measuring box keeps panelBottom and panelHeight current.
                showLayerPanel(viewModel, isLayersPanelVisible, layerMenuState)
                showEditorPanels(
                    opacityPanelState = opacityPanelState,
                    viewModel = viewModel,
                    opacityLayerPanelState = opacityLayerPanelState,
                    palettePanelState = palettePanelState,
                    brushesPanelState = brushesPanelState,
                    settingsState = settingsState,
                    schoolStepState = schoolDescriptionState,
                    brushesEditorState = brushesEditorState,
                )
                if (isAddImagePanelVisible) {
                    showAddImagePanel(addImageState, viewModel)
                }
            }
        }
    }
    showAnimatedPanel(viewModel)
    DebugOverlay()
    content()

    // баннер зрителя
    if (isSpectatorMode) {
        val roomTitle by viewModel.room.roomTitle.collectAsState()
        var hostName = viewModel.room.hostName.collectAsState().value
        // When the host name is empty, the first member with role "host" is used, and an empty
        // string if there is none.
        if (hostName.isEmpty()) {
            hostName = viewModel.room.members.firstOrNull { it.role == "host" }?.name ?: ""
        }
        val roomCode by viewModel.room.roomCode.collectAsState()
        SpectatorBanner(
            roomTitle = roomTitle,
            hostName = hostName,
            roomCode = roomCode,
            onLeave = { showLeaveDialog = true },
        )
    }

    if (isMultiplayer) {
        LeaveRoomDialog(
            isVisible = showLeaveDialog,
            onDismiss = { showLeaveDialog = false },
            onConfirm = {
                showLeaveDialog = false
                viewModel.leaveRoom()
            },
        )
    }

    if (isMultiplayer) {
        val isParticipantsSheetVisible by viewModel.isParticipantsSheetVisible.collectAsState()
        val isHost = multiplayerRole(multiplayerState) == MultiplayerRole.HOST
        // This is the same stored id and the same -1 default as the other reads in this function.
        val userId = remember { Hawk.get("extra_user_id", -1L) }
        val context = LocalContext.current
        ParticipantsSheet(
            isVisible = isParticipantsSheetVisible,
            participants = viewModel.room.participants,
            members = viewModel.room.members,
            currentUserId = userId,
            isHost = isHost,
            onDismiss = { viewModel.hideParticipants() },
            onKickParticipant = { viewModel.kickParticipant(it) },
            onToggleDrawingPermission = { viewModel.toggleDrawingPermission(it) },
            onInvite = { viewModel.inviteParticipants() },
            onShowMessage = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() },
        )
    }

    if (isMultiplayer) {
        val isRoomInfoVisible by viewModel.isRoomInfoVisible.collectAsState()
        val roomTitle by viewModel.room.roomTitle.collectAsState()
        val roomCode by viewModel.room.roomCode.collectAsState()
        RoomInfoDialog(
            isVisible = isRoomInfoVisible,
            roomTitle = roomTitle,
            roomCode = roomCode,
            onDismiss = { viewModel.hideRoomInfo() },
            onCopyCode = { viewModel.copyRoomCode() },
        )
    }

    BrushEditorDialogs(viewModel)

    BrushAlertPopup(
        popupState = alertPopupState,
        onConfirm = { viewModel.confirmAlert() },
        onDismiss = { viewModel.dismissAlert() },
    )
}

@Composable
fun BoxScope.showBottomPanels( // блоки снизу: подсказки, добавление изображения, инструменты
    viewModel: BrushViewModel,
    panelState: BrushToolState,
) {
    // IntrinsicSize.Max makes the column as wide as its widest child. The fillMaxWidth box below
    // therefore spans the toolbar, not the screen.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .width(IntrinsicSize.Max),
    ) {
        val addImageState = viewModel.addImageState.collectAsState().value
        val pageIndex by viewModel.pageIndex.collectAsState()
        val isPageLoading by viewModel.isPageLoading.collectAsState()
        val pageCount by viewModel.pageCount.collectAsState()
        // && binds tighter than ||, so the counter shows while loading, or when an index is known
        // and there is more than one page. The index is zero-based, so index 2 of 5 reads "3/5",
        // and a null index while loading reads as the first page.
        if (isPageLoading || pageIndex != null && pageCount > 1) {
            Surface(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp),
                shape = RoundedCornerShape(12.dp),
                color = PanelBackground,
            ) {
                Text(
                    text = "${(pageIndex ?: 0) + 1}/$pageCount",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
        }

        val galleryIndex by viewModel.referenceGallery.currentIndex.collectAsState()
        val isGalleryLoading by viewModel.referenceGallery.isLoading.collectAsState()
        val galleryCount by viewModel.referenceGallery.count.collectAsState()
        // This follows the same rule as the page counter, but uses the reference gallery's own
        // index, loading flag and count.
        if (isGalleryLoading || galleryIndex != null && galleryCount > 1) {
            Surface(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp),
                shape = RoundedCornerShape(12.dp),
                color = PanelBackground,
            ) {
                Text(
                    text = "${(galleryIndex ?: 0) + 1}/$galleryCount",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
        }

        // The elvis only satisfies the compiler, because a delegated state property cannot be
        // smart-cast after the null check. A value of 1.25 shows as "125%".
        val scaleValue by viewModel.scaleValue.collectAsState()
        if (scaleValue != null) {
            Surface(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp),
                shape = RoundedCornerShape(12.dp),
                color = PanelBackground,
            ) {
                Text(
                    text = "${((scaleValue ?: 0f) * 100).roundToInt()}%",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
        }

        // Image adding is not offered in multiplayer sessions.
        if (!viewModel.sessionMode.isMultiplayer) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // кнопка добавления изображения
                AddImageControls(
                    addImageState = addImageState,
                    onAddImage = { viewModel.addImage() },
                    onOpenMenu = { viewModel.openAddMenu() },
                    onLongClick = {},
                    modifier = Modifier.align(Alignment.Center),
                    onRemoveImage = { viewModel.removeImage() },
                )

                // меню добавления изображения
                AddMenu(
                    menuState = viewModel.addMenuState.collectAsState().value,
                    closeMenu = { viewModel.closeAddMenu() },
                    modifier = Modifier.align(Alignment.CenterStart),
                )
            }
        }

        // нижняя строка с инструментами
        InstrumentsPanel(
            panelState = panelState,
            addImageState = addImageState,
            modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
            selectedColorIndex = viewModel.selectedColorIndex,
            instrumentsWidth = viewModel.instrumentsSize.first,
            onInstrumentSelected = { viewModel.selectInstrument(it) },
            onInstrumentLongClick = { viewModel.openInstrumentSettings(it) },
            isMultiplayer = viewModel.sessionMode.isMultiplayer,
        )
    }
}

@Composable
fun BoxScope.showLayerPanel( // панель слоёв и меню слоя
    viewModel: BrushViewModel,
    isVisible: Boolean,
    layerMenuState: LayerMenuState,
) {
    val layers by viewModel.layers.collectAsState()
    val layersBackgroundColor by viewModel.layersBackgroundColor.collectAsState()
    val layerState by viewModel.layerState.collectAsState()
    val blendMenuState by viewModel.blendMenuState.collectAsState()
    val selectedLayerMaxHeight by viewModel.selectedLayerMaxHeight.collectAsState()
    val density = LocalDensity.current.density
    // These hold the box's bottom edge and height in dp, not pixels, because boundsInRoot and size
    // are divided by density. They stay 0 until onGloballyPositioned first runs, and each update
    // recomposes the panel and the menu that size themselves from them.
    var panelBottom by remember { mutableStateOf(0) }
    var panelHeight by remember { mutableStateOf(0) }
    val canvasHeight = viewModel.screenMetrics.canvasSize.height
    val isLayersButtonFloating = isLayersButtonFloating(viewModel.instrumentsSize.first, density)
    val showPanel = layerMenuState.isOpen || blendMenuState.isOpen

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                panelBottom = (coordinates.boundsInRoot().bottom / density).roundToInt()
                panelHeight = (coordinates.size.height / density).roundToInt()
            },
    ) {
        // фон, закрывающий открытые меню по нажатию
        if (showPanel) {
            // This full-screen catcher closes open layer menus on tap. It is emitted before the
            // button and the panels, so those stay above it and still take clicks.
            Box(Modifier.fillMaxSize().noRippleClickable { viewModel.closeLayerMenus() })
        }

        // The layers tool counts as present in any visibility except GONE.
        val isLayersToolVisible = viewModel.toolPanelState.tools.any { (tool, visibility) ->
            tool == BrushToolState.Tool.LAYERS && visibility != ToolVisibility.GONE
        }
        // The floating button appears only when the layout asks for it, the layers tool is
        // present, and the session is not multiplayer.
        if (isLayersButtonFloating && isLayersToolVisible && !viewModel.sessionMode.isMultiplayer) {
            FloatingLayersButton(
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(
                        end = FLOATING_LAYERS_INSET.dp,
                        bottom = (viewModel.screenMetrics.bottomBarHeight + FLOATING_LAYERS_GAP).dp,
                    ),
                onClick = {
                    if (showPanel) viewModel.closeLayerMenus() else viewModel.toggleLayersPanel()
                },
            )
        }

        // The bottom padding is in dp. With the floating button it clears the bottom bar plus 64.
        // Without it the fixed value is 86.
        var bottomPadding = if (isLayersButtonFloating) {
            viewModel.screenMetrics.bottomBarHeight + 64
        } else {
            86
        }
        // While the blend menu is open, the padding is at least the status bar height plus 184 dp.
        // The status bar height is in pixels and is converted to dp first, so a 24 dp status bar
        // gives 208.
        if (blendMenuState.isOpen) {
            val localDensity = LocalDensity.current
            bottomPadding = max(
                bottomPadding,
                with(localDensity) { TransparentSystemBarsBaseActivity.statusBarHeight.toDp() }.value.roundToInt() + 184,
            )
        }

        LayersPanel(
            showLayersPanel = isVisible,
            layers = layers,
            backgroundColor = Color(layersBackgroundColor),
            onLayerSelect = { viewModel.selectLayer(it) },
            onAddLayersToggle = { viewModel.toggleAddLayerMenu() },
            onLockLayerToggle = { viewModel.toggleLayerLock(it) },
            onEditLayerOpacityToggle = { viewModel.toggleLayerOpacityPanel(it) },
            onChangeLayerBlendModeToggle = { viewModel.toggleLayerBlendMenu(it) },
            onChangeLayerName = { layerId, name -> viewModel.renameLayer(layerId, name) },
            onLockLayersToggle = { viewModel.toggleAllLayersLock() },
            onEditLayersOpacityToggle = { viewModel.toggleLayersOpacityPanel() },
            layersPanelHeight = max(
                MIN_LAYERS_HEIGHT,
                panelHeight - (viewModel.screenHeightDp - panelBottom) - bottomPadding - 8,
            ),
            selectedLayerMaxHeightDp = selectedLayerMaxHeight,
            onSelectedLayerMaxHeightChange = { viewModel.setSelectedLayerMaxHeight(it) },
            floatingButtonOffset = if (isLayersButtonFloating) 34 else -1,
            editLayerUndoRedoMode = viewModel.layersController.undoRedoMode,
            modifier = Modifier.padding(end = PANEL_EDGE_INSET.dp, bottom = bottomPadding.dp)
                .align(Alignment.BottomEnd),
        )

        LayerMenu(
            panelState = layerMenuState,
            onImportFromGallery = { viewModel.importLayerFromGallery() },
            onImportFromFiles = { viewModel.importLayerFromFiles() },
            onTakePhoto = { viewModel.importLayerFromCamera() },
            onPasteFromClipboard = { viewModel.pasteLayerFromClipboard() },
            onCreateLayer = { viewModel.createLayer() },
            onDuplicateLayer = { viewModel.duplicateLayer() },
            onMergeDown = { viewModel.mergeLayerDown() },
            onDeleteLayer = { viewModel.deleteLayer() },
            onClearLayer = { viewModel.clearLayer() },
            onCloseMenu = { viewModel.closeLayerMenu() },
            onCloseAllMenus = { viewModel.closeLayerMenus() },
            canMergeDown = layerState.canMergeDown,
            canDelete = layerState.canDelete,
            canDuplicate = layerState.canDuplicate,
            layerNumber = toLayerNumber(layerState.selectedIndex),
            panelBottom = panelBottom,
            maxMenuHeight = if (blendMenuState.isOpen) min(canvasHeight, panelHeight - 176) else canvasHeight,
            panelHeight = panelHeight,
            menuWidth = if (!isLayersButtonFloating) 258 else -1,
        )
    }
}

@Composable
fun showAnimatedPanel(viewModel: BrushViewModel) { // экран загрузки с плавным появлением
    val isLoadingVisible by viewModel.isLoadingVisible.collectAsState()
    // This keeps the State object and reads .value inside the animated block.
    val multiplayerState = viewModel.room.state.collectAsState()
    val isMultiplayer = viewModel.sessionMode.isMultiplayer
    AnimatedVisibility(
        visible = isLoadingVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Multiplayer rooms show staged progress while loading. Single sessions only dim the
        // screen.
        if (isMultiplayer) {
            val previewProgress by viewModel.room.previewProgress.collectAsState()
            showLoadingProgress(multiplayerState.value, previewProgress)
        } else {
            DimBackground()
        }
    }
}

@Composable
fun BoxScope.showAddImagePanel(addImageState: AddImageState, viewModel: BrushViewModel) { // панель добавления изображения
    AddImagePanel(
        panelState = addImageState,
        onClose = { viewModel.closeAddImagePanel() },
        onPickFromGallery = { viewModel.pickImageFromGallery() },
        onTakePhoto = { viewModel.takePhoto() },
        recommendedImages = viewModel.recommendedImages,
        onRecommendedImageClick = { viewModel.importRecommendedImage(it) },
        onStartLoadingRecommendedImage = { viewModel.startLoadingRecommendedImage(it) },
        onFinishLoadingRecommendedImage = { viewModel.finishLoadingRecommendedImage(it) },
        onOpenTransparentLayer = { viewModel.openTransparentLayer() },
        onOpenWhiteLayer = { viewModel.openColorLayer(false) },
        onOpenBlackLayer = { viewModel.openColorLayer(true) },
        onRemoveBackground = { viewModel.removeBackground() },
        isSelected = viewModel.toolPanelState.addImageVisibility == ToolVisibility.SELECTED,
        onBack = { viewModel.closeAddImagePanel() },
    )
}

@Composable
fun BoxScope.showSchoolDescription( // описание шага урока, подсказка и окно с референсом
    schoolDescriptionState: SchoolState,
    viewModel: BrushViewModel,
    imageWindowState: ReferenceColorWindowState,
    showReferenceWindow: Boolean = true,
) {
    // The expanded reference window gets a translucent scrim that collapses it on tap. The scrim
    // is emitted before the column, so the window stays above it.
    if (imageWindowState.isExpanded) {
        Surface(
            modifier = Modifier.fillMaxSize().noRippleClickable { viewModel.collapseImageWindow() },
            color = Color(0x33000000),
        ) {}
    }

    Column(
        modifier = Modifier
            .padding(start = 12.dp, top = 52.dp, end = 12.dp, bottom = 12.dp)
            .fillMaxWidth()
            .align(Alignment.TopCenter),
    ) {
        if (viewModel.sessionMode.isExam) { // заголовок экзамена
            ExamStepHeader(
                text = stringResource(
                    if (schoolDescriptionState.step == 0) R.string.exam_sketching_title else R.string.exam_coloring_title,
                ),
                showDescription = true,
            )
        } else {
            SchoolStepHeader(
                schoolDescriptionState = schoolDescriptionState,
                modifier = Modifier.fillMaxWidth(),
                showDescription = true,
                openHint = { viewModel.openHint() },
                onNextStep = { viewModel.nextSchoolStep() },
            )
        }

        Spacer(Modifier.height(9.dp))

        // Hints are never shown during an exam.
        if (!viewModel.sessionMode.isExam) {
            HintBubble(
                hintState = viewModel.hintController.hintState.value,
                isVisible = true,
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            )
        }

        if (showReferenceWindow) {
            ImageWindow(
                windowState = imageWindowState,
                modifier = Modifier.align(Alignment.End),
                onToggleExpand = { viewModel.toggleImageWindow() },
                onClose = { viewModel.closeImageWindow() },
                onPickColor = { viewModel.pickColorFromReference(it) },
            )
        }
    }
}

@Composable
fun BoxScope.showSizeAndTransparency(
    brushSizeState: BrushSizeState,
    viewModel: BrushViewModel,
    brushTransparencyState: BrushTransparencyState,
) {
    // слайдеры размера и прозрачности кисти слева
    Column(modifier = Modifier.align(Alignment.CenterStart)) {
        BrushSizeSlider(
            size = brushSizeState.size,
            minSize = brushSizeState.minSize,
            maxSize = brushSizeState.maxSize,
            isActive = brushSizeState.isActive,
            onSizeChange = { viewModel.setBrushSize(it) },
            modifier = Modifier.semantics { },
        )
        BrushTransparencySlider(
            transparency = brushTransparencyState.transparency,
            isActive = brushTransparencyState.isActive,
            onTransparencyChange = { viewModel.setBrushTransparency(it) },
            modifier = Modifier.semantics { },
        )
    }
}

@Composable
fun BoxScope.showMultiplayerTopPanel(viewModel: BrushViewModel) { // верхняя панель: обычная или мультиплеерная
    val isMultiplayer = viewModel.sessionMode.isMultiplayer
    val multiplayerState by viewModel.room.state.collectAsState()
    val isSpectator = isMultiplayer &&
        multiplayerRole(multiplayerState) == MultiplayerRole.SPECTATOR
    val density = LocalDensity.current.density

    // The top panel height is reported to the view model in dp every time it is placed.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .onGloballyPositioned { coordinates ->
                viewModel.setTopPanelHeight((coordinates.size.height / density).roundToInt())
            },
    ) {
        if (isMultiplayer) {
            val participants = viewModel.room.participants
            val isHost = multiplayerRole(multiplayerState) == MultiplayerRole.HOST
            val isChatVisible by viewModel.isChatVisible.collectAsState()
            val unreadMessageCount by viewModel.unreadMessageCount.collectAsState()
            val isHandRaised by viewModel.isHandRaised.collectAsState()
            val raisedHandCount by viewModel.raisedHandCount.collectAsState()
            val context = LocalContext.current
            MultiplayerTopPanel(
                multiplayerState = multiplayerState,
                isSpectator = isSpectator,
                isHost = isHost,
                isEnded = multiplayerState == MultiplayerState.Ended,
                participants = participants,
                onBack = { viewModel.onMultiplayerBack() },
                onShareRoom = { viewModel.shareRoomLink(context) },
                onShowParticipants = { viewModel.showParticipants() },
                onShowRoomInfo = { viewModel.showRoomInfo() },
                onCopyRoomCode = { viewModel.copyRoomCode(context) },
                onToggleChat = { viewModel.toggleChat() },
                isChatVisible = isChatVisible,
                unreadMessageCount = unreadMessageCount,
                isHandRaised = isHandRaised,
                raisedHandCount = raisedHandCount,
                onToggleHand = { viewModel.toggleRaisedHand() },
            )
        } else {
            TopPanel(
                showHintButton = viewModel.hintController.hasHint,
                onBack = { viewModel.onBackClick() },
                onDone = { viewModel.onDoneClick() },
                isGuided = viewModel.sessionMode.isGuided,
                showDoneButton = true,
                onExport = if (viewModel.toolPanelState.exportVisibility != ToolVisibility.GONE) {
                    { viewModel.export() }
                } else {
                    null
                },
                onOpenSettings = if (viewModel.toolPanelState.settingsVisibility != ToolVisibility.GONE) {
                    { viewModel.openSettings() }
                } else {
                    null
                },
                modifier = Modifier,
            )
        }
    }
}

@Composable
fun showLoadingProgress(screenState: MultiplayerState, previewProgress: Float) { // загрузка комнаты мультиплеера
    // Only the Loading state carries a phase. Every other state yields null here and falls through
    // to the last branch unless it is Connecting or Reconnecting.
    val loadingPhase = (screenState as? MultiplayerState.Loading)?.phase
    var renderProgress by remember { mutableStateOf(0f) }
    // This resets to 0 whenever screenState changes by equality, so a new phase never starts from
    // an older render fraction.
    LaunchedEffect(screenState) {
        renderProgress = 0f
    }

    val (targetProgress, message) = when {
        // Connecting and Reconnecting are checked before the phase and always sit at 0.
        screenState is MultiplayerState.Connecting || screenState is MultiplayerState.Reconnecting ->
            0f to stringResource(R.string.multiplayer_entering_room)

        loadingPhase is LoadingPhase.EnteringRoom ->
            0f to stringResource(R.string.multiplayer_entering_room)

        // Joining without a preview shares the bar like this. Drawing data goes up to 0.1,
        // Rendering maps renderProgress 0..1 onto 0.1..0.95, and Draining maps it onto 0.95..1. A
        // finished preview holds 0.5, and any other preview state maps previewProgress onto
        // 0..0.5, so 0.6 shows as 0.3.
        loadingPhase is LoadingPhase.JoiningLive -> {
            val previewState = loadingPhase.previewState
            val drawingState = loadingPhase.drawingState
            when (previewState) {
                PreviewState.NoPreview -> when (drawingState) {
                    DrawingSyncState.WaitingStart, DrawingSyncState.Started ->
                        0.05f to stringResource(R.string.multiplayer_loading_drawing_data)
                    DrawingSyncState.Ended ->
                        0.1f to stringResource(R.string.multiplayer_loading_drawing_data)
                    DrawingSyncState.Rendering ->
                        renderProgress * 0.85f + 0.1f to stringResource(R.string.multiplayer_rendering_strokes)
                    DrawingSyncState.Draining ->
                        renderProgress * 0.05f + 0.95f to stringResource(R.string.multiplayer_rendering_strokes)
                    DrawingSyncState.Rendered, DrawingSyncState.DrainRendered ->
                        1f to stringResource(R.string.multiplayer_rendering_strokes)
                    else ->
                        0.05f to stringResource(R.string.multiplayer_loading_drawing_data)
                }

                PreviewState.FullReady ->
                    0.5f to stringResource(R.string.multiplayer_loading_drawing_data)

                else ->
                    previewProgress * 0.5f to stringResource(R.string.multiplayer_loading_preview)
            }
        }

        loadingPhase is LoadingPhase.JoiningWithPreview -> {
            val previewState = loadingPhase.previewState
            val drawingState = loadingPhase.drawingState
            // Until the preview is FullReady the drawing state is ignored, and the preview fills
            // the first half of the bar.
            if (previewState != PreviewState.FullReady) {
                previewProgress * 0.5f to stringResource(R.string.multiplayer_loading_preview)
            } else {
                when (drawingState) {
                    DrawingSyncState.WaitingStart, DrawingSyncState.Started ->
                        0.5f to stringResource(R.string.multiplayer_loading_drawing_data)
                    DrawingSyncState.Ended ->
                        0.55f to stringResource(R.string.multiplayer_loading_drawing_data)
                    // Here Rendering maps renderProgress onto 0.5..0.95, and Draining uses the
                    // last 0.05, the same as in JoiningLive.
                    DrawingSyncState.Rendering ->
                        renderProgress * 0.45f + 0.5f to stringResource(R.string.multiplayer_rendering_strokes)
                    DrawingSyncState.Draining ->
                        renderProgress * 0.05f + 0.95f to stringResource(R.string.multiplayer_rendering_strokes)
                    DrawingSyncState.Rendered, DrawingSyncState.DrainRendered ->
                        1f to stringResource(R.string.multiplayer_rendering_strokes)
                    else ->
                        0.5f to stringResource(R.string.multiplayer_loading_preview)
                }
            }
        }

        else -> 0f to stringResource(R.string.multiplayer_entering_room)
    }

    // The bar eases over 300 ms toward each new target. It also animates backwards when the target
    // drops, for example to 0 on Reconnecting.
    val fraction by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = 300),
    )

    Box(modifier = Modifier.fillMaxSize()) {
        DimBackground()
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
            LinearProgressIndicator(
                progress = fraction,
                modifier = Modifier.width(200.dp).height(4.dp).clip(RoundedCornerShape(2.dp)),
                color = Color(0xFF2040FF),
                backgroundColor = textColor.copy(alpha = 0.3f),
            )
        }
    }
}
