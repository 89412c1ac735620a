package gartevo.sketchar.brush.helper

import android.os.Bundle

import com.orhanobut.hawk.Hawk

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import gartevo.sketchar.base.StepForDraw
import gartevo.sketchar.brush.state.ImageWindowCoords
import gartevo.sketchar.brush.state.ReferenceColorWindowState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Holds the school-mode step index of a lesson and derives the annotation, step-button and
 * reference-window states from it and from the launching extras (the brush screen's version of
 * engine.brush.helper.SchoolModeHelper).
 */
class SchoolModeHelper(
    private val extras: Bundle?,
    private val loadProjectHelper: ProjectState,
    private val sketchARApiKotlin: SketchARApiKotlin,
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var stepsTexts = extras?.getStringArrayList("extra_school_steps")
    private var stepsImages = extras?.getStringArrayList("extra_school_images_local")
    private var stepsImagesOnline = extras?.getStringArrayList("extra_school_images_online")
    private var instrumentIds = extras?.getIntegerArrayList("extra_school_instruments")

    /**
     * A parcelable step list, when present, replaces the four lists read from separate extras, so
     * all lists stay index-aligned.
     */
    init {
        extras?.getParcelableArrayList<StepForDraw>("extra_school_steps_objects")?.let {
            stepsTexts = arrayListOf()
            stepsImages = arrayListOf()
            stepsImagesOnline = arrayListOf()
            instrumentIds = arrayListOf()
            it.forEach { step ->
                stepsTexts?.add(step.text)
                stepsImages?.add(step.pathLocal)
                stepsImagesOnline?.add(step.pathOnline)
                instrumentIds?.add(step.instrument)
            }
        }
    }

    /** 0 when no step texts were passed, i.e. not a lesson. */
    val stepsSize = stepsTexts?.size ?: 0

    /** True when some instrument id lies outside 0..1058, i.e. the lesson needs a newer app. */
    val isBrushUnsupported = instrumentIds?.find { it !in 1 until 1059 && it != 0 } != null

    /** -1 means no active step; every derived state then falls back to its defaults. */
    val _currentStep = MutableStateFlow(-1)

    private val _referenceColorWindowState = MutableStateFlow(ReferenceColorWindowState(false, false, null))
    val referenceColorWindowState: StateFlow<ReferenceColorWindowState> = _referenceColorWindowState.asStateFlow()
    val imageWindowCoords = MutableStateFlow(ImageWindowCoords(0, 0, 0f, 0f))

    private val _annotationVisibility = MutableStateFlow(true)
    val annotationVisibility: StateFlow<Boolean> = _annotationVisibility.asStateFlow()

    /** The user's annotation setting, persisted under BRUSH_SETTINGS_ANNOTATIONS; shown by default. */
    private val annotationWithButtonVisibility = MutableStateFlow(Hawk.get(BRUSH_SETTINGS_ANNOTATIONS, true))

    val currentSchoolState: StateFlow<SchoolState> = combine(
        _currentStep,
        _annotationVisibility,
        annotationWithButtonVisibility
    ) { step, annotationVisibility, annotationWithButtonVisibility ->
        if (step < 0) SchoolState() else
            SchoolState(
                visibility = annotationWithButtonVisibility,
                hide = annotationVisibility,
                currentStep = step,
                maxStep = stepsTexts?.size ?: 0,
                text = stepsTexts?.getOrNull(step),
                image = stepsImages?.getOrNull(step),
                instrument = instrumentIds?.getOrNull(step)
            )
    }.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        SchoolState(visibility = Hawk.get(BRUSH_SETTINGS_ANNOTATIONS, true))
    )

    /**
     * Step 0 allows neither back nor next and shows the start button; with 5 steps, next is
     * offered for steps 1 to 3.
     */
    val currentStepsState: StateFlow<SchoolStepState> = _currentStep.map { step ->
        if (step < 0) SchoolStepState() else SchoolStepState(
            prevStepAvailable = step > 0,
            nextStepAvailable = step < stepsSize - 1 && step > 0,
            startButtonIsVisible = step == 0
        )
    }.stateIn(coroutineScope, SharingStarted.Eagerly, SchoolStepState())

    init {
        // The loaded step is clamped to the last step: with 5 steps, a saved step 7 becomes 4;
        // with no steps it becomes -1.
        _currentStep.value = min(loadProjectHelper.defaultInt, stepsSize - 1)
        // The original image and the reference window are only set up when a step is active; the
        // window then shows on the last step only.
        if (_currentStep.value >= 0) {
            val path = extras?.getString("extra_school_image_original_local")
            _referenceColorWindowState.update { it.copy(imageUrl = path) }
            coroutineScope.launch {
                currentSchoolState.collect(LastIndexCollector(this@SchoolModeHelper))
            }
        }
    }

    /** Reports a lesson with an id as done once enough of its steps are passed and time has gone by. */
    private val progressLogHelper = if (stepsSize > 0 && loadProjectHelper.defaultLong > 0)
        ProgressLogHelper(loadProjectHelper.defaultLong, stepsSize, _currentStep, sketchARApiKotlin) else null

    /** True inside a lesson (the extras carried steps). */
    fun isEnabled(): Boolean = stepsSize > 0

    /** True once the last step is reached. */
    val isDone: Boolean
        get() = stepsSize > 0 && _currentStep.value >= stepsSize - 1

    /** True past the middle step (integer half: with 7 steps, from step 4), as DrawViewModel.isPastHalfOfSteps. */
    fun isPastHalfway(): Boolean = _currentStep.value > stepsSize / 2

    /** True in a lesson whose last step is not reached yet. */
    fun isStepNotCompleted(): Boolean = isEnabled() && _currentStep.value < stepsSize - 1

    fun setCurrentStep(step: Int) {
        _currentStep.value = step
    }

    fun nextStep() {
        _currentStep.update { min(it + 1, stepsSize - 1) }
    }

    fun previousStep() {
        _currentStep.update { max(it - 1, 0) }
    }

    /**
     * A touch on the canvas at the start step (0) begins the lesson: it moves on to step 1. An
     * exam's step 0 is its strict drawing part, checked when it is finished, so it stays.
     */
    fun moveOffStartStep() {
        if (_currentStep.value == 0 && !loadProjectHelper.isExamLesson) nextStep()
    }

    fun toggleAnnotationVisibility() {
        _annotationVisibility.update { !it }
    }

    fun setAnnotationWithButtonVisibility(visible: Boolean) {
        annotationWithButtonVisibility.value = visible
    }

    fun setReferenceColorWindowVisible(visible: Boolean) {
        _referenceColorWindowState.update { it.copy(visibility = visible) }
    }

    fun setReferenceColorWindowExpanded(expanded: Boolean) {
        _referenceColorWindowState.update { it.copy(expanded = expanded) }
    }

    /**
     * Goes back to the saved step and returns its image path; null when that is the last step.
     */
    fun resumeAtSavedStep(): String? {
        _currentStep.value = loadProjectHelper.defaultInt
        if (_currentStep.value == stepsSize - 1) return null
        return stepsImages?.getOrNull(_currentStep.value)
    }

    /** Stops the derived-state coroutines and the progress report; called when the screen's view model is cleared. */
    fun release() {
        progressLogHelper?.stop()
        coroutineScope.cancel()
    }

    companion object {
        const val BRUSH_SETTINGS_ANNOTATIONS = "BRUSH_SETTINGS_ANNOTATIONS"
    }
}
