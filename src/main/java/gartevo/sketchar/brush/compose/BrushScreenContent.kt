/*
 * Builds the brush screen's overlay UI as an object that is constructed with many state holders
 * and flags and then invoked from composition. Its invoke reads each State's value while
 * composing, so a change to any of those states recomposes the parts that read it. The add-image
 * layer is always drawn first. While a non-lasso selection is in progress, only the add-image
 * controls are shown. Otherwise an inset-padded box stacks the tool panels, undo, zoom navigation,
 * multiplayer notices and the session-ended banner, and a color picker overlay follows unless the
 * session has ended.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushActions
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.compose.imagewindow.partialImageContainer
import gartevo.sketchar.brush.compose.undo.UndoPopupState
import gartevo.sketchar.brush.compose.zoom.ZoomNavigationPanel
import gartevo.sketchar.brush.compose.zoom.ZoomNavigationState
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.ReferenceColorWindowState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.extension.bottomInsetPadding
import gartevo.sketchar.shared.ui.extension.topInsetPadding

/**
 * Most inputs are passed as State holders rather than plain values, so reading .value inside
 * invoke ties recomposition to them. The Boolean flags are read-only vals, so they keep their
 * values for the life of an instance.
 */
internal class BrushScreenContent(
    private val viewModel: BrushViewModel,
    private val addImageState: State<AddImageState>,
    private val isEnded: Boolean,
    private val hideDrawingTools: Boolean,
    private val panelsReady: Boolean,
    private val layersPanelVisibility: Boolean,
    private val isMultiplayer: Boolean,
    private val brushSizeState: State<BrushSizeState>,
    private val brushTransparencyState: State<BrushTransparencyState>,
    private val schoolStepState: State<SchoolStepState>,
    private val schoolDescriptionState: State<SchoolState>,
    private val imageWindowState: State<ReferenceColorWindowState>,
    private val layerMenuState: State<LayerMenuState>,
    private val undoPanelState: State<UndoRedoState>,
    private val zoomNavTopPadding: State<Dp>,
    private val zoomNavigationState: State<ZoomNavigationState>,
    private val userNotification: State<BrushViewModel.UserNotification?>,
    private val panelState: BrushToolState,
    private val brushLibraryActions: BrushActions,
    private val undoPopupState: State<UndoPopupState?>,
    private val opacityPanelState: State<OpacityPanelState>,
    private val opacityLayerPanelState: State<OpacityPanelState>,
    private val palettePanelState: State<ColorPaletteState>,
    private val brushesPanelState: State<BrushesPanelState>,
    private val settingsState: State<ArSettingsState>,
    private val wsStatus: State<MultiplayerState?>
) {

    /**
     * Declared as an operator so that an instance can be called like a composable function, for
     * example content().
     */
    @Composable
    operator fun invoke() {
        Box(Modifier.fillMaxSize()) {
            // This layer is composed on every pass, whatever the selection kind or phase is.
            AddImageLayer(addImageState.value, viewModel)
        }

        // The add-image controls replace the whole tool layout only when the selection phase is
        // not NONE and the kind is not LASSO. For example, an active lasso selection keeps the
        // normal tools, while any other active selection hides them, including the color picker
        // further down in this branch.
        if (addImageState.value.isLayer != SelectionKind.LASSO && addImageState.value.selectionState != SelectionPhase.NONE) {
            Box(Modifier.fillMaxSize()) {
                AddImageControls(viewModel)
            }
        } else {
            // Every panel below is placed inside this padded box and positioned against its edges
            // with Modifier.align.
            Box(Modifier.fillMaxSize().topInsetPadding(true).bottomInsetPadding(true)) {
                // Once the session has ended, the brush tools and the school step panel are not
                // composed at all, so no exit animation plays for them.
                if (!isEnded) {
                    // In slideInHorizontally, it is the panel's full width, so -it starts the
                    // panel exactly one width off the left edge before it slides in.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !hideDrawingTools && panelsReady,
                        modifier = Modifier.align(Alignment.CenterStart),
                        enter = androidx.compose.animation.slideInHorizontally { -it } + androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.slideOutHorizontally { -it } + androidx.compose.animation.fadeOut()
                    ) {
                        BrushTools(brushSizeState.value, brushTransparencyState.value, viewModel)
                    }

                    // In slideInVertically, it is the full height, so the panel enters from just
                    // below the bottom edge and leaves the same way.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !hideDrawingTools && panelsReady,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        enter = androidx.compose.animation.slideInVertically { it } + androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.slideOutVertically { it } + androidx.compose.animation.fadeOut()
                    ) {
                        SchoolStepPanel(schoolStepState.value, viewModel)
                    }
                }

                if (!isEnded) {
                    // Unlike the animated panels, the school panel ignores hideDrawingTools and
                    // panelsReady and depends only on the session not having ended.
                    SchoolPanel(schoolDescriptionState.value, viewModel, imageWindowState.value, false)
                }

                // This column has no enter animation and appears at once when panelsReady becomes
                // true.
                if (!isEnded && panelsReady) {
                    BrushSettingsColumn(
                        viewModel = viewModel,
                        layersVisible = layersPanelVisibility,
                        state = layerMenuState.value
                    )
                }

                // The undo row is not gated by isEnded, but it is hidden in multiplayer and
                // whenever the drawing tools are hidden.
                androidx.compose.animation.AnimatedVisibility(
                    visible = !hideDrawingTools && !isMultiplayer && panelsReady,
                    modifier = Modifier.align(Alignment.BottomStart),
                    enter = androidx.compose.animation.slideInHorizontally { -it } + androidx.compose.animation.fadeIn(),
                    exit = androidx.compose.animation.slideOutHorizontally { -it } + androidx.compose.animation.fadeOut()
                ) {
                    undoPanelRow(undoPanelState.value, viewModel)
                }

                if (panelsReady) {
                    // The undo popup is composed only after the panels are ready, so it cannot
                    // show before the rest of the tool layout.
                    undoPopup(viewModel = viewModel)
                }

                // zoomNavTopPadding is a State, so a new padding value moves this column on
                // recomposition. The reference image window sits above the zoom panel with a 12dp
                // gap between them.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = zoomNavTopPadding.value, end = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // The interaction start, interaction end and close events are forwarded
                    // unchanged to the view model.
                    partialImageContainer(
                        imageWindowState = imageWindowState.value,
                        onInteractionStart = { viewModel.onInteractionStart() },
                        onInteractionEnd = { viewModel.onInteractionEnd() },
                        onClose = { viewModel.closeImageWindow() }
                    )

                    ZoomNavigationPanel(state = zoomNavigationState.value)
                }

                if (isMultiplayer) {
                    // This notification shares its top-center position and 72dp offset with the
                    // banned popup and the ended banner, so they overlap when more than one is
                    // shown.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = userNotification.value != null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 72.dp),
                        enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.slideInVertically { -it },
                        exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.slideOutVertically { -it }
                    ) {
                        // The let guard keeps the content from using a null notification while the
                        // visibility is changing.
                        userNotification.value?.let { notification ->
                            UserNotificationPopup(notification)
                        }
                    }
                }

                if (!isEnded) {
                    // No align modifier is set, so the overflow menu takes the box's default
                    // top-start position.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !hideDrawingTools && panelsReady,
                        enter = androidx.compose.animation.slideInVertically { it } + androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.slideOutVertically { it } + androidx.compose.animation.fadeOut()
                    ) {
                        // Each panel state is passed as a snapshot of its current value, so this
                        // call recomposes whenever any of those states changes.
                        ToolsOverflowMenu(
                            isMultiplayer = isMultiplayer,
                            viewModel = viewModel,
                            panelState = panelState,
                            actions = brushLibraryActions,
                            undoPopupState = undoPopupState.value,
                            opacityPanelState = opacityPanelState.value,
                            opacityLayerPanelState = opacityLayerPanelState.value,
                            palettePanelState = palettePanelState.value,
                            brushesPanelState = brushesPanelState.value,
                            settingsState = settingsState.value,
                            schoolDescriptionState = schoolDescriptionState.value
                        )
                    }
                }

                // The banned popup depends only on wsStatus and is not gated by isMultiplayer or
                // isEnded.
                androidx.compose.animation.AnimatedVisibility(
                    visible = wsStatus.value == MultiplayerState.Banned,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 72.dp),
                    enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.slideInVertically { -it },
                    exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.slideOutVertically { -it }
                ) {
                    MultiplayerBannedPopup()
                }

                // The ended banner appears and disappears without animation. Because the logging
                // below runs during composition, it repeats on every recomposition of this block
                // while the status is Ended.
                if (wsStatus.value == MultiplayerState.Ended) {
                    // The current user list, the user history and the host-name flow are all read
                    // from the same helper instance.
                    val ps = viewModel.webSocketHelper
                    val usersAll = ps.users
                    val usersHistoricAll = ps.usersHistory

                    TimberLogger.logDebug(
                        "BrushScreenEnded",
                        "ENDED notification: users=${usersAll.map { "${it.username}(${it.role})" }}"
                    )
                    TimberLogger.logDebug(
                        "BrushScreenEnded",
                        "ENDED notification: usersHistory=${usersHistoricAll.map { "${it.username}(${it.role})" }}"
                    )
                    TimberLogger.logDebug(
                        "BrushScreenEnded",
                        "ENDED notification: hostUsername flow=${ps.hostUsername.value}"
                    )

                    // The host is looked up among the current users, then in the user history,
                    // and finally taken from the host username flow.
                    val hostUser = usersAll.firstOrNull { it.role == "host" }
                    // The first user whose role is exactly "host" wins at each stage. For example,
                    // with no host among current users but one in the history, the history entry's
                    // display name is used. If there is none in either list, the flow value is
                    // used, and an empty flow value gives an empty name.
                    val hostName = if (hostUser != null) {
                        hostUser.getDisplayName()
                    } else {
                        val historicHost = usersHistoricAll.firstOrNull { it.role == "host" }
                        if (historicHost != null) {
                            historicHost.getDisplayName()
                        } else {
                            ps.hostUsername.value.ifEmpty { null } ?: ""
                        }
                    }

                    TimberLogger.logDebug("BrushScreenEnded", "ENDED notification: resolved hostName='$hostName'")

                    // idx is the position of the first placeholder in the localized string, or -1
                    // if the string does not contain it.
                    val raw = stringResource(R.string.multiplayer_status_popup_ended)
                    val tag = "@[username]"
                    // As a traced example, for a string "A @[username] B", idx is 2. The prefix is
                    // then "A ", and the suffix starts at 2 + 11 = 13, since the tag is 11
                    // characters long, giving " B".
                    val idx = raw.indexOf(tag)
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 72.dp)
                            .background(SketcharColors.popupBackground, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = buildAnnotatedString {
                                // Without the placeholder, the raw text is shown unchanged and the
                                // host name is left out entirely.
                                if (idx >= 0) {
                                    append(raw.substring(0, idx))
                                    withStyle(SpanStyle(color = SketcharColors.accent)) {
                                        // Only the host name takes the accent color, while the
                                        // surrounding text uses the white color set on the Text.
                                        append(hostName)
                                    }
                                    // Only the first placeholder is replaced, so any later
                                    // occurrence stays as literal text in the suffix.
                                    append(raw.substring(idx + tag.length))
                                } else {
                                    append(raw)
                                }
                            },
                            color = Color.White,
                            fontSize = 11.sp,
                            lineHeight = 20.sp
                        )
                    }
                }

                // This shares the Ended condition with the banner above, but it slides up from the
                // bottom while the banner appears at once.
                androidx.compose.animation.AnimatedVisibility(
                    visible = wsStatus.value == MultiplayerState.Ended,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 32.dp),
                    enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.slideInVertically { it },
                    exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.slideOutVertically { it }
                ) {
                    MultiplayerEndedPanel(viewModel)
                }
            }

            // Color Picker overlay
            Box(Modifier.fillMaxSize()) {
                // The color picker is centered in its own full-size box and is left out once the
                // session has ended.
                if (!isEnded) {
                    ColorPicker(
                        viewModel = viewModel,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}
