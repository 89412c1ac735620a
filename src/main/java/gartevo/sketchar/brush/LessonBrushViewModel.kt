/*
 * Runs the guided-lesson canvas on top of BrushViewModel by overriding its hooks and adding
 * analytics for growth-plan lessons and exams. A touch inside the texture raises
 * _currentTouchedStep, which lessonStepsState combines with the school-mode step flows, so the
 * next-step button stays off until the user draws on the current step. In an exam, finishDrawing
 * on step 0 compares the rendered frame with the step image and writes the score into
 * mutableCheckExamState. continueCheckExam reads that state to advance or reset, and sendExamEvent
 * attaches its percent to every exam event. For one lesson kind, the collector in init also
 * changes the brush color by step and adds a layer once.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Vibrator
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.exam.ExamCheckService
import gartevo.sketchar.growthplan.ui.exam.ExamCheckState
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

class LessonBrushViewModel(
    analyticsHelper: AnalyticsTracker,
    schoolModeHelper: SchoolModeHelper,
    saveLoadProjectHelper: SketchPlaybackSaver,
    brushesHelper: BrushesHelper,
    surfaceViewHelper: SurfaceViewHelper,
    onTouchCanvasHelper: CanvasTouchHandler,
    undoHelper: BaseUndoHelper,
    layersHelper: LayerStack,
    settingsHelper: BrushSettingsHelper,
    streakHelper: StreakHelper,
    selectionHelper: AddImageHelper,
    webSocketHelper: RoomConnection,
    screenSize: Pair<Int, Int>,
    sketchARApiKotlin: SketchARApiKotlin
) :
    BrushViewModel(
        analyticsHelper,
        schoolModeHelper,
        saveLoadProjectHelper,
        brushesHelper,
        surfaceViewHelper,
        onTouchCanvasHelper,
        undoHelper,
        layersHelper,
        settingsHelper,
        streakHelper,
        selectionHelper,
        webSocketHelper,
        screenSize,
        sketchARApiKotlin
    ) {
    /**
     * Keeps the cat-lesson layer setup to a single run, because the step collector fires on every
     * step change, including a return from step 5 to step 4.
     */
    var oneTimeAction1Passed = false

    /**
     * Emitted when a cat lesson finishes, 500 ms before shouldClose. With no replay or buffer, an
     * emission that finds no collector is dropped.
     */
    val congrats = MutableSharedFlow<Boolean>()

    /**
     * The popup type is read after super has run, so the event follows the state that super
     * leaves.
     */
    override fun handleAlertAction() {
        super.handleAlertAction()
        if ((brushAlertPopupState.value as BrushAlertPopupState).type == BrushAlertType.DISCARD_SKETCH) {
            sendGrowthPlanEvent("close_popup_leave_tapped")
        }
    }

    override fun dismissBrushAlert() {
        super.dismissBrushAlert()
        if ((brushAlertPopupState.value as BrushAlertPopupState).type == BrushAlertType.DISCARD_SKETCH) {
            sendGrowthPlanEvent("close_popup_stay_tapped")
        }
    }

    /**
     * Percent 0 doubles as "no score yet": while it is 0, sendExamEvent leaves out the
     * completed_rate pair.
     */
    internal val mutableCheckExamState = MutableStateFlow(ExamCheckState(0, false))
    val checkExamState = mutableCheckExamState as StateFlow<ExamCheckState>

    /**
     * The close event is sent before hiding, and the percent is kept, so later exam events still
     * carry the score.
     */
    fun hideCheckExam() {
        viewModelScope.launch {
            sendExamEvent("checking_results_close_tapped")
            mutableCheckExamState.emit(mutableCheckExamState.value.copy(visibility = false))
        }
    }

    /**
     * On a pass, the events are sent while the percent is still set. A failing score such as 79
     * sends try_again with 79 and then resets the state to (0, hidden).
     */
    fun continueCheckExam() {
        viewModelScope.launch {
            with(mutableCheckExamState.value) {
                // Same 80 threshold used when the score is computed in finishDrawing.
                if (percent >= 80) {
                    schoolModeHelper.nextStep()
                    openBrushesPanel(false)
                    sendExamEvent("checking_results_continue_tapped")
                    sendExamEvent("coloring_part_started")
                    mutableCheckExamState.emit(mutableCheckExamState.value.copy(visibility = false))
                } else {
                    sendExamEvent("checking_results_try_again_tapped")
                    mutableCheckExamState.emit(ExamCheckState(0, false))
                }
            }
        }
    }

    /**
     * Only exam lessons log the end of the coloring part here.
     */
    override fun openTimelapse() {
        super.openTimelapse()
        if (saveLoadProjectHelper.isExamLesson) {
            sendExamEvent("coloring_part_completed")
        }
    }

    var needToTouchThisStep = false
        private set

    /**
     * Holds the highest step on which the canvas was touched. Only the touch handler in initialize
     * raises it, and nothing here lowers it.
     */
    val _currentTouchedStep = MutableStateFlow(0)
    /**
     * Next is enabled only when the helper allows it, the step has been touched and the step is
     * not 0. For example, with cur 2 and touched 1, next stays off until a touch on step 2. Eager
     * start gives a value before any collector, initially with only the first-step flag set.
     */
    private val lessonStepsState: StateFlow<SchoolStepState> = combine(
        schoolModeHelper.currentStepsState,
        schoolModeHelper._currentStep,
        _currentTouchedStep
    ) { steps, cur, touched ->
        SchoolStepState(
            steps.prevStepAvailable,
            steps.nextStepAvailable && cur <= touched && cur != 0,
            cur == schoolModeHelper.stepsSize - 1,
            cur == 0
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SchoolStepState(false, false, false, true))

    override fun getSchoolStepsState() = lessonStepsState

    /**
     * A cat lesson always starts with the hint flag false, so its hint shows each time. Other
     * lessons restore the flag persisted under HINT_SHOWN_IN_GROWTHPLAN.
     */
    init {
        setMessageShown(if (!saveLoadProjectHelper.isCatGrowthPlanLesson) {
            Hawk.get(HINT_SHOWN_IN_GROWTHPLAN, false)
        } else false)
        viewModelScope.launch {
            schoolModeHelper._currentStep.collect { step ->
                if (saveLoadProjectHelper.isCatGrowthPlanLesson) {
                    // Cat lessons use one fixed color on steps 0 to 3 and another on steps 4 and
                    // 5. Other steps keep the current color.
                    if (step in 0..3) {
                        brushesHelper.setColor(255, 0, 0, 0)
                    }
                    if (step in 4..5) {
                        brushesHelper.setColor(255, 239, 143, 255)
                        if (!oneTimeAction1Passed) {
                            oneTimeAction1Passed = true
                            addLayer()
                            // Must follow addLayer, so that the move works on a stack that already
                            // holds the new layer.
                            moveLayer(2, 1)
                        }
                    }
                }
                // Applies to every lesson kind. From step 3 on, the hint panel is hidden by
                // copying its state with visibility false.
                if (step > 2) {
                    onTouchCanvasHelper.hintMessagePanelState.value =
                        onTouchCanvasHelper.hintMessagePanelState.value.copy(visibility = false)
                }
            }
        }
    }

    /**
     * true if:
     * - it's not an exam and the finish button is visible
     * - OR it's an exam and "checkExamState.percent" >= 80
     */
    val lessonIsDone: Boolean
        get() =
            !saveLoadProjectHelper.isExamLesson && schoolStepsState.value.finishButtonIsVisible ||
                    saveLoadProjectHelper.isExamLesson && (checkExamState.value.percent >= 80)

    /**
     * Image of the current step; NULL on the last step
     */
    override fun decodeItemBitmap(it: SchoolState, opts: BitmapFactory.Options): Bitmap? {
        // The step image is decoded from the file path it.image with the caller's options.
        // BitmapFactory also returns null if that file cannot be decoded.
        return if (it.currentStep != schoolModeHelper.stepsSize - 1) {
            BitmapFactory.decodeFile(it.image, opts)
        } else {
            null
        }
    }

    /**
     * An exam uses strict mode only on step 0, its sketching part, and the template mode on later
     * steps. Non-exam lessons keep the base mode.
     */
    override fun getEditorMode(): BrushToolState.Mode {
        val result = if (saveLoadProjectHelper.isExamLesson) {
            if (schoolModeHelper._currentStep.value == 0) BrushToolState.Mode.MODE_EXAM_STRICT_PART
            else BrushToolState.Mode.MODE_CANVAS_TEMPLATE
        } else super.getEditorMode()
        return result
    }

    /**
     * Only true is ever written, so once the hint is marked shown it stays shown. Cat lessons
     * never persist it, which matches the false set in init.
     */
    override fun markHintShown(eventMark: Boolean) {
        if (!saveLoadProjectHelper.isCatGrowthPlanLesson && eventMark) {
            Hawk.put(HINT_SHOWN_IN_GROWTHPLAN, eventMark)
        }
    }

    override fun stopSchoolMode() {
        // The done branch does not return: the step-0 event and super.stopSchoolMode below still run.
        if (schoolModeHelper.isDone) {
            if(saveLoadProjectHelper.isCatGrowthPlanLesson) {
                // The streak shifts at most once per view model, and only if the canvas was
                // touched. The 500 ms delay lets the congrats emission reach the UI before
                // closing.
                viewModelScope.launch {
                    congrats.emit(true)
                    if(onTouchCanvasHelper.onceTouched && !streakExtended) {
                        streakExtended = true
                        streakHelper.shiftTimestamps()
                    }
                    delay(500)
                    shouldClose.emit(true)
                }
            } else {
                // Non-cat lessons finish through finishDrawing, so an exam still on step 0 gets
                // scored there.
                finishDrawing()
            }
        }
        if(schoolModeHelper._currentStep.value == 0) {
            sendGrowthPlanEvent("drawing_start_tapped")
        }
        super.stopSchoolMode()

    }

    override fun handleBack() {
        super.handleBack()
        sendGrowthPlanEvent("close_tapped")
        sendGrowthPlanEvent("close_popup_shown")
    }

    /**
     * Reports the time on this screen, measured from startDrawingTs, once the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        analyticsHelper.trackPlanStepTime(saveLoadProjectHelper.getGrowthPlanCode(), "canvas", startDrawingTs)
    }

    override fun finishDrawing() {
        sendGrowthPlanEvent("finish_tapped")
        // Only the first exam step is scored. Every other case goes to the base finishDrawing.
        if (saveLoadProjectHelper.isExamLesson && schoolState.value.currentStep == 0) {
            // for first step in exam, want to check percent/score
            val examLoadId = startLoading()
            // The renderer hands over the drawn frame once one has been drawn.
            surfaceViewHelper.requestRenderedFrame { frame ->
                if (frame != null) {
                    viewModelScope.launch {
                        // Decoding and comparison run on the IO dispatcher, off the main thread.
                        withContext(Dispatchers.IO) {
                            sendExamEvent("checking_results_popup_shown")
                            // start CheckExam for this step
                            mutableCheckExamState.emit(ExamCheckState(0, true))
                            // The spinner ends here, before the comparison, so the results popup
                            // takes over while the score is computed. The null-frame branch below
                            // ends it too.
                            decrementLoading(examLoadId)
                            // The frame comes upright as a bitmap, ready to be compared.
                            val bmp: Bitmap = frame
                            val options = BitmapFactory.Options().apply {
                                inMutable = true
                                inPremultiplied = false
                            }
                            // On the last step decodeItemBitmap returns null, so the score
                            // falls back to 0.0 and the sketch counts as failed.
                            val percent = decodeItemBitmap(schoolState.value, options)?.let {
                                // The compareImages result is treated as a fraction. For example,
                                // 0.834 shows as 83 and counts as success.
                                ExamCheckService(0).compareImages(it, bmp)
                            } ?: 0.0
                            // The popup stays at percent 0 for 5 seconds before the score appears.
                            // Exam events sent in that window leave out completed_rate.
                            delay(5000)
                            mutableCheckExamState.emit(
                                mutableCheckExamState.value.copy(
                                    percent = (percent * 100).toInt()
                                )
                            )
                            // The unrounded value is tested here. A result of 0.7999 gives 79.99,
                            // which fails and shows 79, matching the integer test in
                            // continueCheckExam.
                            if (percent * 100 >= 80) {
                                sendExamEvent("sketching_part_success")
                            } else {
                                sendExamEvent("sketching_part_failed")
                            }
                        }
                    }
                } else {
                    decrementLoading(examLoadId)
                }
            }
        } else {
            super.finishDrawing()
        }
    }

    /**
     * Builds flat key/value arguments, with the unit and step pairs spread in the middle. The
     * completed_rate pair is appended only when a score is present.
     */
    fun sendExamEvent(name: String) {
        val percent = checkExamState.value.percent
        if(percent == 0) {
            analyticsHelper.trackEventArgs(
                "exams_progress",
                "drawing_event_id",
                name,
                "jump_here_exams",
                saveLoadProjectHelper.isJumpExamLesson.toString(),
                *AnalyticsTracker.buildUnitStepParams(saveLoadProjectHelper.getGrowthPlanCode()),
                "drawing_mode",
                "canvas",
            )
        } else {
            analyticsHelper.trackEventArgs(
                "exams_progress",
                "drawing_event_id",
                name,
                "jump_here_exams",
                saveLoadProjectHelper.isJumpExamLesson.toString(),
                *AnalyticsTracker.buildUnitStepParams(saveLoadProjectHelper.getGrowthPlanCode()),
                "drawing_mode",
                "canvas",
                "completed_rate",
                percent.toString()
            )
        }
    }

    /**
     * Every growth-plan event carries the plan code and the drawing mode "canvas".
     */
    fun sendGrowthPlanEvent(name: String) {
        analyticsHelper.trackPlanActivity(saveLoadProjectHelper.getGrowthPlanCode(), name, "canvas")
    }

    /**
     * In an exam, the sketching-part start is logged before the generic started event.
     */
    override fun logProjectStarted() {
        super.logProjectStarted()
        if (saveLoadProjectHelper.isExamLesson) {
            sendExamEvent("sketching_part_started")
        }
        sendGrowthPlanEvent("started")
    }

    override fun logProjectStopped() {
        super.logProjectStopped()
        sendGrowthPlanEvent("stopped")
    }

    /**
     * The touch hook is installed after super, and handleTouch runs first, so drawing is unchanged
     * and the step check only follows it.
     */
    override fun initialize(extras: Bundle, cacheDir: File, vibrator: Vibrator, authtoken: String?) {
        super.initialize(extras, cacheDir, vibrator, authtoken)
        onTouchCanvasHelper.setOnTouch {
            handleTouch(it)
            // The touch point in texture pixels.
            val canvasXY = surfaceViewHelper.mapToSurface(it.x, it.y)
            // With no render thread, width and height fall back to 0, so only a touch mapped to 0
            // passes. Both bounds are inclusive.
            val textureWidth = surfaceViewHelper.mRenderThread?.textureWidth ?: 0
            val x = canvasXY.first.toInt()
            if (x >= 0 && x <= textureWidth) {
                val textureHeight = surfaceViewHelper.mRenderThread?.textureHeight ?: 0
                val y = canvasXY.second.toInt()
                // For example, a touch at (120, 40) on a 512×512 texture during step 3 sets the
                // touched step to 3, which enables next in lessonStepsState.
                if (y >= 0 && y <= textureHeight &&
                    _currentTouchedStep.value < schoolState.value.currentStep
                ) {
                    _currentTouchedStep.value = schoolState.value.currentStep
                }
            }
        }
    }
}

/**
 * Hawk key read in init and written by markHintShown.
 */
val HINT_SHOWN_IN_GROWTHPLAN = "hint_shown_in_growthplan"
