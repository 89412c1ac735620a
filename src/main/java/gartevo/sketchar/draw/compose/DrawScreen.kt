/*
 * Builds the AR drawing screen in Compose from state holders supplied by the caller, and routes
 * button and panel actions to an optional DrawCallbacks object through null-safe calls, so with no
 * callbacks those controls do nothing. DrawScreen branches on growthPlanElementsState.photoStage:
 * zero shows the drawing overlays, and any other value shows a captured photo with exam photo
 * controls. In the drawing branch the children are stacked in one Box, so each one draws over the
 * ones before it and the popups at the end sit on top. DrawScreenWithViewModel adapts a
 * DrawViewModel by turning its flows into Compose State and passing the view model itself as the
 * callbacks.
 */
package gartevo.sketchar.draw.compose

import android.graphics.Picture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.opacity.OpacityPanel
import gartevo.sketchar.brush.compose.step.SchoolStepDescriptionWithButton
import gartevo.sketchar.brush.compose.step.stepNavigation
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.draw.DrawCallbacks
import gartevo.sketchar.draw.DrawViewModel
import gartevo.sketchar.draw.compose.hint.ArHintMessage
import gartevo.sketchar.draw.compose.hint.FlashlightAutoToggledMessage
import gartevo.sketchar.draw.compose.instrument.InstrumentPanel
import gartevo.sketchar.draw.compose.settings.ArSettingsMenu
import gartevo.sketchar.draw.compose.settings.WallSettingsPanel
import gartevo.sketchar.draw.compose.settings.WallSettingsState
import gartevo.sketchar.draw.compose.sketch.OpacityPanel as SketchOpacityPanel
import gartevo.sketchar.draw.compose.surface.SurfaceTools
import gartevo.sketchar.draw.compose.timelapse.timelapseDialog
import gartevo.sketchar.draw.state.ArInstrumentState
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.draw.state.GrowthPlanElementsState
import gartevo.sketchar.draw.state.HintMessageState
import gartevo.sketchar.draw.state.SurfaceMenuState
import gartevo.sketchar.draw.state.TimeLapseState
import gartevo.sketchar.growthplan.ui.exam.ARExamPhotoState
import gartevo.sketchar.growthplan.ui.exam.ExamCheckPopup
import gartevo.sketchar.growthplan.ui.exam.ExamPhotoContent
import gartevo.sketchar.growthplan.ui.exam.ARExamTitle
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Reading each state's value during composition subscribes this function to it, so a change to any
 * of these holders recomposes the screen. The only state this function writes is
 * opacityPanelState, in the wall settings handler.
 */
@Composable
fun DrawScreen(
    opacityPanelState: MutableState<OpacityPanelState>,
    arInstrumentState: State<ArInstrumentState>,
    surfaceMenuState: State<SurfaceMenuState>,
    schoolState: MutableState<SchoolState>,
    schoolStepState: MutableState<SchoolStepState>,
    arSettingsState: MutableState<ArSettingsState>,
    timeLapseState: MutableState<TimeLapseState>,
    hintMessagePanelState: MutableState<HintMessageState>,
    alertPopupState: StateFlow<BrushAlertPopupState>,
    growthPlanElementsState: MutableState<GrowthPlanElementsState>,
    arCoreSupportedState: State<Boolean>,
    currentImagePath: String?,
    shouldMakePhoto: SharedFlow<Boolean>,
    flashlightAutoToggledNow: State<Boolean>,
    wallSketchPlacedState: State<Boolean>,
    isSchoolMode: Boolean,
    uiInterface: DrawCallbacks? = null
) {
    // photoStage 0 means no exam photo step is active. Any other value, for example 1, skips every
    // overlay below and goes to the photo branch.
    if (growthPlanElementsState.value.photoStage == 0) {
        // Without ARCore the sketch is drawn by SketchOpacityPanel rather than an AR scene. It is
        // placed before the Box so every overlay sits above it. The photo branch repeats this call
        // with the same arguments.
        if (!arCoreSupportedState.value) {
            SketchOpacityPanel(
                opacityPanelState.value,
                currentImagePath,
                { visible: Boolean -> uiInterface?.setOpacityPanelVisible(visible) },
                { opacity: Float -> uiInterface?.setOpacity(opacity) },
                { uiInterface?.onScaleGesture() },
                { uiInterface?.scheduleOpacityPanelHide() },
                { uiInterface?.cancelOpacityPanelHide() },
                { picture: Picture -> uiInterface?.setNonArCorePicture(picture) },
                shouldMakePhotoFlow = shouldMakePhoto
            )
        }
        // Order inside this Box is draw order. The gradient is drawn first and ExamCheckPopup
        // last, so the exam result popup covers everything else.
        Box {
            // Dark gradient behind the top panel
            Box(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(167.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent)
                        )
                    )
            )
            AnimatedVisibility(visible = arSettingsState.value.visibility) {
                Box {}
            }

            // Opacity Slider for Drawing on the Wall
            if (arInstrumentState.value.surfaceType == "floor" && wallSketchPlacedState.value) {
                // This state lives only while the branch is composed. If the surface type stops
                // being "floor" or the sketch is no longer placed, it is dropped, and the panel
                // later starts again from a default WallSettingsState.
                val settingsState = remember { mutableStateOf(WallSettingsState()) }
                // Opacity always comes from the shared opacityPanelState, so opacity changes made
                // elsewhere show here. The rotation, push-pull and wrap fields come from the local
                // settingsState.
                WallSettingsPanel(
                    settingsState.value.copy(opacity = opacityPanelState.value.opacityValue),
                    { newSettings ->
                        if (newSettings.opacity != opacityPanelState.value.opacityValue) {
                            // Opacity is written back only when it really changed. For example,
                            // moving from 0.4 to 0.6 updates both the shared panel state and the
                            // callbacks. Changes to the other fields skip this step, but the
                            // transform call below still runs on every change.
                            opacityPanelState.value = opacityPanelState.value.copy(opacityValue = newSettings.opacity)
                            uiInterface?.setOpacity(newSettings.opacity)
                        }
                        settingsState.value = newSettings
                        uiInterface?.onWallTransformChanged(
                            newSettings.xRotation, newSettings.yRotation, newSettings.pushPull,
                            newSettings.hWrap, newSettings.vWrap
                        )
                    },
                    {
                        // Reset restores opacity to 0.4 and zeroes every wall transform, keeping
                        // isExpanded so the panel stays open.
                        uiInterface?.setOpacity(0.4f)
                        uiInterface?.onWallTransformChanged(0f, 0f, 0f, 0f, 0f)
                        settingsState.value = WallSettingsState(isExpanded = settingsState.value.isExpanded)
                    },
                    { uiInterface?.onReplaceSketch() },
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 110.dp)
                )
            }

            // The arrows pass relative offsets, -1 and +1, to changeStep. They hide under the same
            // extraTitleVisibility flag that swaps the step button for the exam title.
            if (!growthPlanElementsState.value.extraTitleVisibility) {
                stepNavigation(
                    schoolStepState.value,
                    { uiInterface?.changeStep(-1) },
                    { uiInterface?.changeStep(1) },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 118.dp)
                )
            }

            // The top column holds, in order, the top panel with the logo, then the step or exam
            // slot with the hint, then the banner. topInsetPadding keeps it clear of the top
            // inset.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .topInsetPadding(true)
            ) {
                Box {
                    TopPanel(
                        true,
                        { uiInterface?.onCloseClick() },
                        { uiInterface?.onFinish() },
                        growthPlanElementsState.value.growthPlanMode,
                        modifier = Modifier
                    )
                    // The logo shares a Box with TopPanel and is centred over it at 110dp, so it
                    // overlaps the panel rather than stacking below it.
                    ResourceImage(
                        R.drawable.logo_sketchar_ar,
                        Modifier
                            .align(Alignment.Center)
                            .size(110.dp)
                    )
                }
                Box {
                    // The step button and the exam title share this slot. Only one is shown,
                    // chosen by extraTitleVisibility.
                    if (!growthPlanElementsState.value.extraTitleVisibility) {
                        // onStepClick turns the tapped step into a delta, the same convention as
                        // the arrows. Tapping step 5 while on step 2 calls changeStep(3).
                        // onHideClick passes the current hide flag unchanged.
                        SchoolStepDescriptionWithButton(
                            schoolState.value,
                            Modifier
                                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                                .fillMaxWidth()
                                .align(Alignment.TopCenter),
                            onHideClick = { uiInterface?.setLessonInfoVisible(schoolState.value.hide) },
                            onStepClick = { uiInterface?.changeStep(it - schoolState.value.currentStep) }
                        )
                    } else {
                        // ExamTitle is given the same current step that drives the step button
                        // outside growth plan mode.
                        ARExamTitle(schoolState.value.currentStep)
                    }
                    val hintPanelTmp = hintMessagePanelState.value
                    // Drawn after the step or exam slot in the same Box with the same top padding,
                    // so the hint overlaps that slot instead of pushing it down.
                    ArHintMessage(
                        hintPanelTmp,
                        Modifier
                            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                            .fillMaxWidth()
                    )
                }
                // The banner gets the same hint state as ArHintMessage. It sits below the slot
                // because it is a separate child of the Column.
                showBanner(hintMessagePanelState.value)
            }

            // Once the flashlight message's action sets this to true, the message stays hidden for
            // as long as this composable is in composition. This holds even if
            // flashlightAutoToggledNow turns true again.
            var isHintSliderShown by remember { mutableStateOf(false) }
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                FlashlightAutoToggledMessage(
                    flashlightAutoToggledNow.value && !isHintSliderShown,
                    {
                        isHintSliderShown = true
                        uiInterface?.setFlashlight(false)
                    },
                    Modifier.align(Alignment.End)
                )
                // Each button opens a panel by passing true to its callback. The surface menu,
                // opacity panel and settings menu below close through the same callbacks with
                // false.
                InstrumentPanel(
                    arInstrumentState.value,
                    Modifier
                        .padding(bottom = 34.dp)
                        .align(Alignment.CenterHorizontally),
                    { uiInterface?.setSurfaceMenuVisible(true) },
                    { uiInterface?.onFastPhoto() },
                    { uiInterface?.onVideoClick() },
                    { uiInterface?.setOpacityPanelVisible(true) },
                    { uiInterface?.setSettingsVisible(true) }
                )
            }
            // The conditions are checked in order. If ARCore is unsupported, the result is
            // NOT_SUPPORTED whatever the step. When ARCore is supported, currentStep -1 gives
            // SUPPORTED_ON and currentStep 0 or higher gives SUPPORTED_OFF.
            val surfaceSupportState = when {
                !surfaceMenuState.value.arcoreIsSupported -> ARCoreState.NOT_SUPPORTED
                schoolState.value.currentStep < 0 -> ARCoreState.SUPPORTED_ON
                else -> ARCoreState.SUPPORTED_OFF
            }
            // The selected surface is forwarded as a plain string. The "floor" value tested above
            // for the wall settings panel is one such value.
            SurfaceTools(
                surfaceMenuState = surfaceMenuState.value,
                surfaceSupportState,
                { uiInterface?.setSurfaceMenuVisible(false) },
                { selectedType: String -> uiInterface?.onSurfaceSelected(selectedType) },
                true,
                Modifier.align(Alignment.BottomCenter)
            )
            // This is the brush package's OpacityPanel, not the aliased SketchOpacityPanel. Both
            // forward opacity changes to the same setOpacity callback.
            OpacityPanel(
                opacityPanelState.value,
                { uiInterface?.setOpacityPanelVisible(false) },
                { opacity: Float -> uiInterface?.setOpacity(opacity) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            )
            // The first callback does nothing. The second turns on auto timelapse before hiding
            // the dialog, and the third only hides it.
            timelapseDialog(
                timeLapseState.value,
                {},
                {
                    uiInterface?.setAutoTimelapse(true)
                    uiInterface?.hideTimeLapseDialog()
                },
                { uiInterface?.hideTimeLapseDialog() },
                true,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            // Each toggle forwards its new Boolean directly. isSchoolMode is passed through from
            // the caller.
            ArSettingsMenu(
                state = arSettingsState.value,
                isSchoolMode,
                onClose = { uiInterface?.setSettingsVisible(false) },
                setTimelapse = { isOn: Boolean -> uiInterface?.setAutoTimelapse(isOn) },
                setAnnotation = { isOn: Boolean -> uiInterface?.setAnnotations(isOn) },
                setGrid = { isOn: Boolean -> uiInterface?.setGrid(isOn) },
                setFlashlight = { isOn: Boolean -> uiInterface?.setFlashlight(isOn) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            )
            // Unlike most parameters, this arrives as a StateFlow and is collected here. The
            // subscription lasts only while this part of the tree is composed.
            BrushAlertPopup(
                alertPopupState.collectAsState().value,
                accept = { uiInterface?.onAlertConfirm() },
                cancel = { uiInterface?.onAlertDismiss() }
            )
            // The video popup fades in and out with growthPlanVideoVisibility. Its close action
            // goes to onEducationPopupClose.
            AnimatedVisibility(visible = growthPlanElementsState.value.growthPlanVideoVisibility) {
                GrowthPlanVideoPopup(onCloseClick = { uiInterface?.onEducationPopupClose() })
            }
            ExamCheckPopup(
                growthPlanElementsState.value.examCheckState,
                { uiInterface?.onCheckingResultsClose() },
                { uiInterface?.onCheckingResultsContinue() }
            )
        }
    } else {
        // If there is no photo, nothing is drawn behind the exam controls. FillBounds stretches
        // the bitmap to the full screen even when its aspect ratio differs.
        growthPlanElementsState.value.photo?.let { photo ->
            Image(
                bitmap = photo.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // Drawn after the photo, so without ARCore the sketch panel covers it. It still reacts to
        // shouldMakePhoto in this branch.
        if (!arCoreSupportedState.value) {
            SketchOpacityPanel(
                opacityPanelState.value,
                currentImagePath,
                { visible: Boolean -> uiInterface?.setOpacityPanelVisible(visible) },
                { opacity: Float -> uiInterface?.setOpacity(opacity) },
                { uiInterface?.onScaleGesture() },
                { uiInterface?.scheduleOpacityPanelHide() },
                { uiInterface?.cancelOpacityPanelHide() },
                { picture: Picture -> uiInterface?.setNonArCorePicture(picture) },
                shouldMakePhotoFlow = shouldMakePhoto
            )
        }
        // The exam state is built from the same nonzero photoStage that selected this branch, so
        // the content depends only on that stage number.
        ExamPhotoContent(
            state = ARExamPhotoState(growthPlanElementsState.value.photoStage),
            onCloseClick = { uiInterface?.onPhotoClose() },
            onPhotoClick = { uiInterface?.onTakePhoto() },
            onContinueClick = { uiInterface?.onPhotoContinue() },
            onRetakeClick = { uiInterface?.onRetakePhoto() }
        )
    }
}


/**
 * Flows are collected here into Compose State, while the MutableState holders are passed through
 * as they are. Writes that DrawScreen makes to opacityPanelState therefore land in the view
 * model's own state. The view model also serves as the DrawCallbacks, and shouldPreparePhoto is
 * handed on uncollected as a SharedFlow.
 */
@Composable
fun DrawScreenWithViewModel(
    isSchoolMode: Boolean,
    viewModel: DrawViewModel) {
    // The image passed on is the latest shouldUpdateSketchTexture value when it is non-null. When
    // it is null, it falls back to viewModel.getSketchPath().
    DrawScreen(
        viewModel.opacityPanelState,
        viewModel.instrumentsPanelState.collectAsState(),
        viewModel.surfaceMenuState.collectAsState(),
        viewModel.schoolState,
        viewModel.schoolStepState,
        viewModel.arSettingsState,
        viewModel.timeLapseState,
        viewModel.hintMessagePanelState,
        viewModel.alertPopupState,
        viewModel.growthPlanState,
        viewModel.arCoreSupport.collectAsState(),
        viewModel.shouldUpdateSketchTexture.collectAsState().value ?: viewModel.getSketchPath(),
        viewModel.shouldPreparePhoto,
        viewModel.flashlightAutoToggledNow.collectAsState(),
        viewModel.wallSketchPlaced.collectAsState(),
        isSchoolMode,
        viewModel
    )
}
