/*
 * Builds the guided-step state for drawing mode from launch extras: texts, local and online image
 * paths and instrument ids. These come from four lists, or from StepForDraw objects that replace
 * them. One step-index flow is combined with two annotation flags into SchoolState, mapped into
 * button availability, and drives the reference color window. Declaration order matters: the
 * lists, then the init that may replace them, then stepsSize, then the init that picks the
 * starting step.
 */
package gartevo.sketchar.engine.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import com.orhanobut.hawk.Hawk

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.StepForDraw
import gartevo.sketchar.engine.brush.state.ImageWindowCoords
import gartevo.sketchar.engine.brush.state.ReferenceColorWindowState
import gartevo.sketchar.engine.brush.state.SchoolStepState

class SchoolModeHelper(
    private val extras: Bundle?,
    private val loadProjectHelper: SaveLoadProjectHelper,
) {
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * -1 means no step is active; the second init block sets the real starting step.
     */
    private val _currentStep = MutableStateFlow(-1)
    private val _referenceColorWindowState = MutableStateFlow(ReferenceColorWindowState(false, false, null))
    val referenceColorWindowState = _referenceColorWindowState.asStateFlow()
    val imageWindowCoords = MutableStateFlow(ImageWindowCoords(0, 0, 0f, 0f))
    private val annotationVisibility = MutableStateFlow(true)
    /**
     * The initial value is read from Hawk storage and defaults to true when the key has not been
     * saved.
     */
    private val annotationWithButtonVisibility = MutableStateFlow(
        Hawk.get<Boolean>(
            BRUSH_SETTINGS_ANNOTATIONS,
            true
        )
    )

    /**
     * Any change of the step or either flag rebuilds SchoolState. A negative step yields the
     * defaults; otherwise each list is indexed by step, so step 2 gives stepsTexts[2] and
     * instrumentIds[2]. Eager sharing starts at once, with the saved annotation flag already set.
     */
    val _currentSchoolState = combine(
        _currentStep,
        annotationVisibility,
        annotationWithButtonVisibility
    ) { step, annotationVisibility, annotationWithButtonVisibility ->
        if (step < 0) SchoolState() else
            SchoolState(
                visibility = annotationWithButtonVisibility,
                hide = annotationVisibility,
                currentStep = step,
                maxStep = stepsTexts?.size ?: 0,
                text = stepsTexts?.get(step),
                image = stepsImages?.get(step),
                instrument = instrumentIds?.get(step)
            )
    }.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        SchoolState(visibility = Hawk.get<Boolean>(BRUSH_SETTINGS_ANNOTATIONS, true))
    )

    private val _currentStepsState = StepsStateFlow(
        _currentStep,
        this
    ).stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        SchoolStepState()
    )

    private var stepsTexts = extras?.getStringArrayList("extra_school_steps")
    private var stepsImages = extras?.getStringArrayList("extra_school_images_local")
    private var stepsImagesOnline = extras?.getStringArrayList("extra_school_images_online")
    private var instrumentIds = extras?.getIntegerArrayList("extra_school_instruments")

    init {
        // Each list is rebuilt from the step objects in the same order, so index i in every list
        // refers to the same step.
        extras?.getParcelableArrayList<StepForDraw>("extra_school_steps_objects")?.let {
            stepsTexts = arrayListOf()
            stepsImages = arrayListOf()
            stepsImagesOnline = arrayListOf()
            instrumentIds = arrayListOf()
            it.forEach {
                val pathOnline = it.pathOnline
                val pathLocal = it.pathLocal
                val text = it.text
                val instrument = it.instrument
                stepsTexts?.add(text)
                stepsImages?.add(pathLocal)
                stepsImagesOnline?.add(pathOnline)
                instrumentIds?.add(instrument)
            }
        }
    }

    // true when some instrument id lies outside 0..1058
    private val isInstrumentExceedLimits = instrumentIds?.find {
        it !in 1 until 1059 && it != 0
    } != null
    /**
     * Fixed at construction from the text count, after the init above may have replaced the lists.
     */
    val stepsSize = (stepsTexts?.size ?: 0)

    private var originalBitmap: Bitmap? = null

    init {
        // Clamps the saved step to the last index. A saved step 7 with 5 steps starts at 4; with
        // no steps the value stays -1 and nothing below runs.
        do {
            val step = _currentStep.value
        } while (!_currentStep.compareAndSet(step, min(loadProjectHelper.currentSchoolStepForLoad, stepsSize - 1)))
        if (_currentStep.value >= 0){
            val path = extras?.getString("extra_school_image_original_local")
            originalBitmap = BitmapFactory.decodeFile(path)
            TimberLogger.logDebug("ReferenceColorWindow", "bitmap.byteCount ${originalBitmap?.byteCount}")
            TimberLogger.logDebug("ReferenceColorWindow", path)
            do {
                val state = _referenceColorWindowState.value
            } while (!_referenceColorWindowState.compareAndSet(
                    state,
                    state.copy(
                        imageUrl = path,
                    )
                )
            )
            // Keeps the reference window visibility in step with SchoolState for as long as the
            // scope lives.
            coroutineScope.launch {
                _currentSchoolState.collect(
                    ReferenceWindowUpdater(
                        this@SchoolModeHelper
                    )
                )
            }
        }
    }

    /**
     * Copies the current state with the new visibility, retrying compareAndSet if another writer
     * changed it in between.
     */
    fun setReferenceColorWindowVisible(visible: Boolean){
        do {
            val state = _referenceColorWindowState.value
        } while (!_referenceColorWindowState.compareAndSet(
                state,
                state.copy(
                    visibility = visible,
                )
            )
        )
    }

    /**
     * Resets to the clamped saved step and returns its local image path, or null on the last step
     * or when there are no steps. With 5 steps, saved step 2 returns stepsImages[2] and saved step
     * 9 returns null.
     */
    fun resetAndGetImage(): String? {
        _currentStep.apply {
            value = min(loadProjectHelper.currentSchoolStepForLoad, stepsSize - 1)
        }
        if (_currentStep.value == stepsSize - 1) return null
        val step = _currentStep.value
        return if (step < 0) null else stepsImages?.get(step)
    }

    companion object {
        const val BRUSH_SETTINGS_ANNOTATIONS = "BRUSH_SETTINGS_ANNOTATIONS"
    }
}
