/*
 * Builds the AR drawing screen in two layers: a view-model entry point collects every flow and
 * state it needs, and a stateless overload lays out the UI from those values. All user actions are
 * sent back through UiEventsInterface callbacks, so the screen itself keeps only two pieces of
 * local state: the wall-settings panel values and whether the flashlight popup was dismissed. The
 * growth plan photo stage chooses between two layouts. One is the live AR layout with its stacked
 * panels, menus and popups. The other is the exam photo flow, which shows the captured photo with
 * its own controls.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.opacity.OpacityPanel
import gartevo.sketchar.brush.compose.step.SchoolStepDescriptionWithButton
import gartevo.sketchar.brush.compose.step.StepPanel
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.draw.DrawViewModel
import gartevo.sketchar.draw.UiEventsInterface
import gartevo.sketchar.draw.compose.hint.ArHintMessage
import gartevo.sketchar.draw.compose.instrument.ArInstrumentPanel
import gartevo.sketchar.draw.compose.settings.ArSettingsMenu
import gartevo.sketchar.draw.compose.settings.WallSettingsPanel
import gartevo.sketchar.draw.compose.settings.WallSettingsState
import gartevo.sketchar.draw.compose.sketch.OpacityPanel as MovableSketch
import gartevo.sketchar.draw.compose.surface.SurfaceMenu
import gartevo.sketchar.draw.compose.timelapse.TimeLapseMenu
import gartevo.sketchar.draw.state.ArInstrumentState
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.draw.state.GrowthPlanElementsState
import gartevo.sketchar.draw.state.HintMessageState
import gartevo.sketchar.draw.state.SurfaceMenuState
import gartevo.sketchar.draw.state.TimeLapseState
import gartevo.sketchar.growthplan.ui.exam.ARExamPhoto
import gartevo.sketchar.growthplan.ui.exam.ARExamPhotoState
import gartevo.sketchar.growthplan.ui.exam.ARExamTitle
import gartevo.sketchar.growthplan.ui.exam.ExamCheckPopup
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Turns the view model's flows into Compose State with collectAsState, so this composable
 * recomposes whenever any of them emits, and passes the view model itself as the event sink.
 */
@Composable
fun ARDrawScreen(isSchoolMode: Boolean, viewModel: DrawViewModel){
    val opacityPanelState = viewModel.opacityPanelState
    val arInstrumentState = viewModel.instrumentsPanelState.collectAsState()
    val surfaceMenu = viewModel.surfaceMenuState.collectAsState()
    val schoolState = viewModel.schoolState
    val schoolStepState = viewModel.schoolStepState
    val arSettingsState = viewModel.arSettingsState
    val timeLapseState = viewModel.timeLapseState
    val hintMessagePanelState = viewModel.hintMessagePanelState
    val alertPopupState = viewModel.alertPopupState
    // When the sketch-texture flow holds null, the template path is used, so currentImagePath is
    // never null; any non-null emission replaces the template.
    val currentImagePath = viewModel.shouldUpdateSketchTexture.collectAsState().value ?: viewModel.templatePath
    val shouldPreparePhoto = viewModel.shouldPreparePhoto
    val toggledNow = viewModel.flashlightAutoToggledNow.collectAsState()
    val isWallSketchPlaced = viewModel.wallSketchPlaced.collectAsState()
    val growthPlanState = viewModel.growthPlanState
    val arCoreSupported = viewModel.arCoreSupport.collectAsState()

    ARDrawScreen(
        opacityPanelState,
        arInstrumentState,
        surfaceMenu,
        schoolState,
        schoolStepState,
        arSettingsState,
        timeLapseState,
        hintMessagePanelState,
        alertPopupState,
        growthPlanState,
        arCoreSupported,
        currentImagePath,
        shouldPreparePhoto,
        toggledNow,
        isWallSketchPlaced,
        isSchoolMode,
        uiInterface = viewModel
    )
}
/**
 * Takes only state holders and callbacks, so it can be driven without a view model; with
 * uiInterface left null, every callback below becomes a no-op through the safe calls.
 */
@Composable
fun ARDrawScreen(
    opacityPanelState: MutableState<OpacityPanelState>,
    arInstrumentState: State<ArInstrumentState>,
    surfaceMenuState: State<SurfaceMenuState>,
    schoolState: MutableState<SchoolState>,
    schoolStepState: MutableState<SchoolStepState>,
    arSettingsState: MutableState<ArSettingsState>,
    timeLapseState: MutableState<TimeLapseState>,
    hintMessagePanelState: MutableState<HintMessageState>,
    alertPopupState: MutableStateFlow<BrushAlertPopupState>,
    growthPlanElementsState: MutableState<GrowthPlanElementsState>,
    arCoreSupportedState: State<Boolean>,
    currentImagePath: String,
    shouldPreparePhoto: MutableSharedFlow<Boolean>,
    toggledNow: State<Boolean>,
    isWallSketchPlaced: State<Boolean>,
    isSchoolMode:Boolean,
    uiInterface: UiEventsInterface? = null
){
    // Photo stage 0 means the exam photo flow is not active
    if (growthPlanElementsState.value.photoStage == 0) {
            // The movable sketch overlay is composed only when ARCore support is reported false,
            // so it acts as the fallback drawing surface on devices without ARCore.
            if(!arCoreSupportedState.value)
                MovableSketch(
                    opacityPanelState.value,
                    currentImagePath,
                    { onOpacityToggleCallback -> uiInterface?.onOpacityToggle(onOpacityToggleCallback) },
                    { opacity -> uiInterface?.onOpacityChange(opacity) },
                    { uiInterface?.scaleHintShown() },
                    { uiInterface?.hideOpacityPanelIn3sec() },
                    { uiInterface?.cancelHideOpacityIn3sec() },
                    { hasBeenSaved -> uiInterface?.onPictureSaved(hasBeenSaved) },
                    shouldPreparePhoto
                )
            // Children of this Box are drawn in declaration order, so the menus and popups
            // declared near the end sit on top of the panels declared before them.
            Box{
                // A 167 dp dark-to-transparent gradient behind the top panel keeps its controls
                // readable over the camera image.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(167.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Black.copy(alpha = 0.7f),
                                    Color.Transparent
                                )
                            )
                        )
                )
                AnimatedVisibility(
                        visible = arSettingsState.value.grid
                ) {
                }
                // The wall adjustment panel appears only when the floor surface type is selected
                // and a wall sketch has been placed.
                if ((arInstrumentState.value.surfaceType == "floor") && (isWallSketchPlaced.value)){
                    // Because this remember sits inside the if, its value is dropped whenever the
                    // condition turns false, so the panel starts again from default
                    // WallSettingsState when it reappears.
                    val wallSettingsState = remember {
                        mutableStateOf(
                            WallSettingsState()
                        )
                    }
                    // The opacity in the remembered state is overwritten with the shared panel
                    // opacity on every recomposition, so this slider and the separate opacity
                    // panel always show the same value.
                    WallSettingsPanel(
                        wallSettingsState.value.copy(opacity = opacityPanelState.value.opacityValue),
                        { settingsState ->
                            if (settingsState.opacity != opacityPanelState.value.opacityValue) {
                                // Opacity is forwarded only when it actually differs, so adjusting
                                // rotation or wrap does not also send an unchanged opacity.
                                uiInterface?.onOpacityChange(settingsState.opacity)
                            }
                            // All five transform values are sent together on each change, even
                            // when only one of them moved, and the new state is then stored
                            // locally.
                            uiInterface?.onWallSettingsChange(settingsState.xRotation,settingsState.yRotation,settingsState.pushPull,settingsState.hWrap,settingsState.vWrap)
                            wallSettingsState.value = settingsState
                        },
                        {
                            // Reset sets opacity back to 0.4, zeroes every transform in the view
                            // model and keeps only the panel's expanded flag. For example, an
                            // expanded panel with xRotation 30 becomes an expanded panel with all
                            // values at their defaults.
                            uiInterface?.onOpacityChange(0.4f)
                            uiInterface?.onWallSettingsChange(0f,0f,0f,0f,0f)
                            wallSettingsState.value = WallSettingsState(isExpanded = wallSettingsState.value.isExpanded)
                        },
                        { uiInterface?.onReplaceClick()},
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .padding(bottom = 110.dp)
                    )
                }
                // While the extra exam title is visible, step navigation is hidden. The buttons
                // send relative moves of -1 and +1.
                if (!growthPlanElementsState.value.extraTitleVisibility) {
                    StepPanel(
                        schoolStepState.value,
                        { uiInterface?.onStepClicked(-1) },
                        { uiInterface?.onStepClicked(1) },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 118.dp),
                    )
                }
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .topBarPadding()
                ){
                    Box {
                        // Cropping in the top panel is enabled only in growth plan mode, and the
                        // logo is centered on top of the panel in the same Box.
                        TopPanel(
                            true,
                            { uiInterface?.onBackClicked() },
                            { uiInterface?.onFinishClicked() },
                            cropEnabled = growthPlanElementsState.value.growthPlanMode,
                            modifier = Modifier
                        )
                        ImageLoader(
                            resId = R.drawable.logo_sketchar_ar,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(110.dp)
                        )
                    }
                    Box {
                        if (!growthPlanElementsState.value.extraTitleVisibility) {
                            // toStep turns an absolute step into the relative offset that
                            // onStepClicked expects. For example, tapping step 5 while on step 2
                            // sends 3. The info button sends the inverse of the current hide flag,
                            // which toggles it.
                            SchoolStepDescriptionWithButton(
                                schoolState.value,
                                modifier = Modifier
                                    .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                                    .fillMaxWidth()
                                    .align(Alignment.TopCenter),
                                onInfoBtnClick = { uiInterface?.onHideToggle(!schoolState.value.hide)},
                                toStep = {uiInterface?.onStepClicked(it - schoolState.value.currentStep)}
                            )
                        } else {
                            // In exam mode the step description is replaced by a title built from
                            // the current step number.
                            ARExamTitle(
                                schoolState.value.currentStep
                            )
                        }
                        ArHintMessage(
                            hintMessagePanelState.value,
                            modifier = Modifier
                                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                                .fillMaxWidth()
                        )
                    }

                    // The lost-tracking message reads the same hint state as ArHintMessage and is
                    // placed below it in the column.
                    ARIsLostMessage(hintMessagePanelState.value)
                }
                // Remembers that the user dismissed the flashlight popup, so it stays hidden for
                // as long as this branch stays composed, even if auto-toggle reports true again.
                val flashLightClicked = remember { mutableStateOf(false) }
                Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                    // The popup shows only after the flashlight was auto-toggled and before the
                    // user has dismissed it. Tapping it turns the flashlight off and marks it
                    // dismissed.
                    FlashlightPopup(
                        visible = toggledNow.value && !flashLightClicked.value,
                        onClick = {
                            uiInterface?.onFlashlightToggle(false)
                            flashLightClicked.value = true
                        },
                        modifier = Modifier.align(Alignment.End)
                    )

                    // Opening the surface, opacity and settings menus always passes true; the
                    // matching menus further down close them by passing false.
                    ArInstrumentPanel(
                        arInstrumentState.value,
                        onSurfaceToggle = { uiInterface?.onSurfaceToggle(true) },
                        onTimeLapseToggle = { uiInterface?.onPhotoClick() },
                        onFlashlightToggle = { uiInterface?.onVideoClick() },
                        onOpacityToggle = { uiInterface?.onOpacityToggle(true) },
                        onSettingsToggle = { uiInterface?.onSettingsToggle(true) },
                        modifier =
                        Modifier
                            .padding(bottom = 34.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                // The three cases are chosen in order. Without ARCore support the result is
                // NOT_SUPPORTED whatever the step. With support, a current step of -1 gives
                // SUPPORTED_ON, and a step of 0 or more gives SUPPORTED_OFF.
                val arCoreState =
                    if (!surfaceMenuState.value.arcoreIsSupported)
                        ARCoreState.NOT_SUPPORTED
                    else if (schoolState.value.currentStep < 0)
                        ARCoreState.SUPPORTED_ON
                    else ARCoreState.SUPPORTED_OFF

                // The surface, opacity, time-lapse and settings menus are all bottom-aligned, and
                // each one's own state decides whether it shows.
                SurfaceMenu(
                    surfaceMenuState.value,
                    arCoreState,
                    onDismiss = { uiInterface?.onSurfaceToggle(false) },
                    surfaceSelect = { uiInterface?.onSurfaceSelect(it) },
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
                OpacityPanel(
                    opacityPanelState.value,
                    onDismiss = { uiInterface?.onOpacityToggle(false) },
                    onOpacityChange = { uiInterface?.onOpacityChange(it) },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                )
                // The first callback does nothing. The second turns on auto time-lapse and then
                // closes the popup, while the third only closes it.
                TimeLapseMenu(
                    timeLapseState.value,
                    { },
                    {
                        uiInterface?.onAutoTimelapseToggle(true)
                        uiInterface?.closeTimelapsePopup()
                    },
                    { uiInterface?.closeTimelapsePopup() },
                    Modifier.align(Alignment.BottomCenter)
                )
                ArSettingsMenu(
                    settingsState = arSettingsState.value,
                    isSchoolMode,
                    onDismiss = { uiInterface?.onSettingsToggle(false) },
                    onTimeLapseChange = { uiInterface?.onAutoTimelapseToggle(it) },
                    onAnnotationChange = { uiInterface?.onAnnotationToggle(it) },
                    onGridChange = { uiInterface?.onGridToggle(it) },
                    onFlashlightChange = { uiInterface?.onFlashlightToggle(it) },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                )
                // The alert state flow is collected here rather than in the entry point, so an
                // alert change recomposes this screen's scope.
                BrushAlertPopup(
                    alertPopupState = alertPopupState.collectAsState().value,
                    onLeftClick = { uiInterface?.alertAccept() },
                    onRightClick = { uiInterface?.alertCancel() }
                )
                // Choosing to learn from the video popup opens the learning action first and then
                // hides the popup.
                AnimatedVisibility(visible = growthPlanElementsState.value.growthPlanVideoVisibility) {
                    GrowthPlanVideoPopup {
                        uiInterface?.onVideoLearnClick()
                        uiInterface?.hideVideoPopup()
                    }
                }
                // Declared last in the Box, so the exam check popup is drawn above every other
                // overlay.
                ExamCheckPopup(
                    growthPlanElementsState.value.examCheckState,
                    {uiInterface?.onCheckExamClose()},
                    {uiInterface?.onCheckExamButtonClick()}
                )
            }
    } else {
                // A null photo draws nothing. FillBounds stretches the bitmap to the full screen
                // without keeping its aspect ratio.
                val imageBitmap = growthPlanElementsState.value.photo
                imageBitmap?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // The same fallback sketch as in the live layout, shown over the captured photo
                // when ARCore is unsupported.
                if(!arCoreSupportedState.value)
                    MovableSketch(
                        opacityPanelState.value,
                        currentImagePath,
                        { onOpacityToggleCallback -> uiInterface?.onOpacityToggle(onOpacityToggleCallback) },
                        { opacity -> uiInterface?.onOpacityChange(opacity) },
                        { uiInterface?.scaleHintShown() },
                        { uiInterface?.hideOpacityPanelIn3sec() },
                        { uiInterface?.cancelHideOpacityIn3sec() },
                        { hasBeenSaved -> uiInterface?.onPictureSaved(hasBeenSaved) },
                        shouldPreparePhoto
                    )
                // The photo stage number is wrapped in ARExamPhotoState, and its close, make,
                // continue and retake actions go to the matching exam-photo callbacks.
                ARExamPhoto(
                    ARExamPhotoState(growthPlanElementsState.value.photoStage),
                    { uiInterface?.onExamPhotoClose() },
                    { uiInterface?.onExamPhotoMake() },
                    { uiInterface?.onExamPhotoContinue() },
                    { uiInterface?.onExamPhotoRetake() }
                )
    }
}
/**
 * Previews only the lost-tracking message, shown visible with a short message on a gray background
 * instead of the camera feed.
 */
@Preview(showSystemUi = true)
@Composable
fun ARDrawScreenPreview(){
    val isLostState = HintMessageState(true, message = "lost")
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray)) {
                ARIsLostMessage(isLostState)
            }
}
