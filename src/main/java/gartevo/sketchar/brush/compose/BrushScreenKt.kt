/*
 * Builds the drawing screen's bottom overlays and its loading overlay, and routes each panel's
 * callbacks to BrushViewModel or its helpers. BottomPanels places every panel in the caller's Box
 * at BottomCenter with full width, so the panels share one spot and later ones draw above earlier
 * ones. Each panel gets its own state object from the caller. Loader turns the view model's
 * loading and websocket flows into Compose state, so it recomposes when they emit.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushActions
import gartevo.sketchar.brush.brushesv2.ui.BrushPanelExpandable
import gartevo.sketchar.brush.compose.colorpalette.ColorPalettePanel
import gartevo.sketchar.brush.compose.opacity.OpacityPanel
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.draw.compose.settings.ArSettingsMenu
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.multiplayer.state.shouldShowLoader
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

// Opacity, layer opacity, palette, brush and settings panels anchored to the bottom of the screen.
@Composable
fun BoxScope.BottomPanels(
    opacityPanelState: OpacityPanelState,
    viewModel: BrushViewModel,
    opacityLayerPanelState : OpacityPanelState,
    palettePanelState : ColorPaletteState,
    brushesPanelState : BrushesPanelState,
    settingsState: ArSettingsState,
    schoolStepState : SchoolState,
    brushLibraryActions: BrushActions? = null,
) {
    // Brush opacity values go to setOpacityValue.
    OpacityPanel(
        state = opacityPanelState,
        onClose = OpacityPanelOpenAction(viewModel),
        setOpacity = { value ->
            viewModel.setOpacityValue(value)
        },
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
    )

    // The same composable is reused for layer opacity, with separate state, its own title resource
    // and separate set and close callbacks.
    OpacityPanel(
        state = opacityLayerPanelState,
        onClose = {
            viewModel.hideOpacityLayerPanel()
        },
        setOpacity = { value ->
            viewModel.setLayerOpacity(value)
        },
        titleRes = R.string.canvas_layers_opacity,
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
    )


    // The modifier is named while viewModel follows it without a name, which Kotlin allows only if
    // modifier is the second parameter of ColorPalettePanel.
    ColorPalettePanel(
        palettePanelState,
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
        viewModel
    )

    // The brush panel is hidden on the first step of an exam lesson.
if ((schoolStepState.currentStep != 0) ||! viewModel.saveLoadProjectHelper.isExamLesson ){
    // For example, an exam lesson at step 0 fails both tests, so the panel is not composed. The
    // same lesson at step 1, or any other lesson at step 0, composes it. libraryActions is null
    // unless the caller passes one.
    BrushPanelExpandable(
        brushesPanelState = brushesPanelState,
        brushesDataSets = viewModel.brushesSelectedList,
        onBrushClick = { brush -> viewModel.selectBrush(brush) },
        onCategoryClick = { brushSet -> viewModel.selectBrushSet(brushSet) },
        onCloseClick = { viewModel.setBrushesPanelVisible(false) },
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(fraction = 1f),
        libraryActions = brushLibraryActions,
    )
}

    // Closing goes through settingsHelper itself, while the three toggles go through its
    // settingsInterface.
    ArSettingsMenu(
        state = settingsState ,
        onClose = { viewModel.settingsHelper.setVisible(false) },
        setTimelapse = { isActive -> viewModel.settingsHelper.settingsInterface.setTimelapseEnabled(isActive) },
        setAnnotation = { isActive -> viewModel.settingsHelper.settingsInterface.setAnnotationEnabled(isActive) },
        setGrid = { isActive -> viewModel.settingsHelper.settingsInterface.setGridEnabled(isActive) },
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()

    )
}

// Fades a loader in while loading; multiplayer projects show the websocket download progress instead.
@Composable
fun Loader(viewModel: BrushViewModel) {
    // Both flows are collected outside AnimatedVisibility, so changes to either one recompose
    // Loader.
    val isLoading by viewModel.isLoading.collectAsState()
    val wsStatus by viewModel.webSocketHelper.websocketStatus.collectAsState()
    // This is read as a plain property, not collected from a flow.
    val isMultiplayer = viewModel.saveLoadProjectHelper.isMultiplayer
    // AnimatedVisibility keeps the content composed until fadeOut finishes.
    AnimatedVisibility(
        visible = isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {

        if (isMultiplayer && wsStatus.shouldShowLoader) {
            // Download progress is collected only while this branch is composed.
            val downloadProgress by viewModel.webSocketHelper.downloadProgress.collectAsState()
            showLoadingProgress(wsStatus, downloadProgress)
        } else {
            LoaderInCenter()
        }

    }
}
