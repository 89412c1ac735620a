/*
 * Drives the AR drawing screen. It reads lesson steps and project data from the launch bundle,
 * holds the Compose states and flows the screen observes, and turns the screen's DrawCallbacks
 * into state changes, analytics events and one-shot signals. One-shot requests such as save and
 * close, photo, flashlight and video go out as MutableSharedFlow emissions on viewModelScope;
 * these have no replay, so an emission made while nothing collects is dropped. Photos travel the
 * other way: after shouldPreparePhoto, the view hands a bitmap to setResultPhoto or
 * setNonArCorePicture, and the suspend waiters poll those fields every 300 ms. currentStep indexes
 * the parallel step lists, and settings persist in default SharedPreferences, Hawk and the shared
 * DrawSettings object.
 */
package gartevo.sketchar.draw

import android.app.Application
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.DrawSettings
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.StepForDraw
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.draw.helper.LoadProjectHelper
import gartevo.sketchar.draw.state.ArInstrumentState
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.draw.state.GrowthPlanElementsState
import gartevo.sketchar.draw.state.HintMessageState
import gartevo.sketchar.draw.state.SurfaceMenuState
import gartevo.sketchar.draw.state.TimeLapseState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.events.SketchifyEventLogger
import gartevo.sketchar.growthplan.ui.exam.ExamCheckState
import gartevo.sketchar.sketcher.SketchifyUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DrawViewModel(application: Application, private val intentBundle: Bundle) : AndroidViewModel(application), DrawCallbacks {

    /**
     * Holds the path of the sketch to show and is set by updateStepState. Being a StateFlow, it
     * does not re-emit when the same path is set again.
     */
    val shouldUpdateSketchTexture = MutableStateFlow<String?>(null)

    lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Set the first time darkness switches the flashlight on and never cleared in this class, so
     * the automatic switch happens at most once per view model.
     */
    private var flashlightAutoToggled: Boolean = false
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper
    /**
     * The pending auto-hide of the opacity panel. It is cancelled before a new one is scheduled,
     * so only one timer is ever live.
     */
    private var hideOpacityJob: Job? = null
    /**
     * The exam scoring job started in onPhotoContinue. It is cancelled when the photo or the
     * checking results are closed, or when the user continues.
     */
    private var job: Job? = null
    /**
     * Filled by setNonArCorePicture and cleared by takePhoto before each request, so
     * waitForNonArCoreBitmap only returns a picture delivered after that request.
     */
    private var nonArCoreBitmap: Bitmap? = null
    /**
     * Records that the time lapse dialog was hidden to make room for the ARCore alert, so
     * hideArCoreAlert can show it again.
     */
    private var timelapsePostponedByArCore: Boolean = false
    /**
     * Cache for the decoded exam template, filled on the first successful decode in examPhotoCopy.
     */
    private var examTemplate: Bitmap? = null
    var examPhoto: Bitmap? = null
    /**
     * Filled by setResultPhoto and cleared by takePhoto, and polled by waitForResultPhoto in AR
     * mode.
     */
    private var resultPhotoBitmap: Bitmap? = null
    /**
     * -1 means the screen was not opened from a growth plan. Both logging helpers check this
     * before sending.
     */
    private var growthPlanCode: Int = -1
    val timeLapseState: MutableState<TimeLapseState> = mutableStateOf(TimeLapseState(visibility = false, allowAnalyze = true))
    /**
     * Index into stepsTexts and stepsImages. It stays -1 until init reads the saved step, and
     * changeStep keeps it within the list.
     */
    var currentStep: Int = -1
        private set
    /**
     * Buckets the light reading: 0 dark (below 50), 1 middle, 2 bright (above 80).
     */
    private val lightnessState: MutableState<Int> = mutableStateOf(-1)
    val growthPlanState: MutableState<GrowthPlanElementsState> = mutableStateOf(
        GrowthPlanElementsState(
            growthPlanMode = false,
            growthPlanVideoVisibility = false,
            examCheckState = ExamCheckState(0, visibility = false),
            extraTitleVisibility = false
        )
    )
    val schoolState: MutableState<SchoolState> = mutableStateOf(
        SchoolState(
            visibility = false,
            hide = false,
            currentStep = -1,
            maxStep = -1,
            text = "",
            image = "",
            instrument = 0
        )
    )
    /**
     * Tells the step panel whether the previous and next buttons apply. It is updated only in
     * school mode.
     */
    val schoolStepState: MutableState<SchoolStepState> = mutableStateOf(SchoolStepState(prevStepAvailable = false, nextStepAvailable = false))
    internal val sketcher = SketchifyUtils()
    /**
     * Local image paths per step, in the same order as stepsTexts. getSketchPath and isLastStep
     * read it.
     */
    var stepsImages: java.util.ArrayList<String>? = null
        private set
    private var stepsImagesOnline: java.util.ArrayList<String>? = null
    private var stepsTexts: java.util.ArrayList<String>? = null
    /**
     * Preference keys for the one-time gesture hints. Once set to true, updateHints stops showing
     * the matching hint.
     */
    private val PREFS_SCALE_HINT_SHOWN: String = "SCALE_HINT_SHOWN"
    internal val PREFS_TRANS_HINT_SHOWN: String = "TRANS_HINT_SHOWN"
    private val arEducationShownKey: String = "AR_EDUCATION_SHOWN"
    var autoTimelapseIsOn: Boolean = false
        private set
    /**
     * The last step sent to the lesson step log, so one step is not logged twice in a row.
     */
    private var sketchifyStepSent: Int = -1

    lateinit var loadProjectHelper: LoadProjectHelper

    // One-shot actions
    val shouldSaveAndClose = MutableSharedFlow<Boolean>()
    val shouldRequestArCoreInstall = MutableSharedFlow<Boolean>()

    // States and actions for interface overlays
    val shouldShowWait = MutableSharedFlow<Boolean>()
    val shouldPreparePhoto = MutableSharedFlow<Boolean>()
    val shouldHideWait = MutableSharedFlow<Boolean>()
    val shouldToggleVideo = MutableSharedFlow<Boolean>()
    val shouldReplaceSketch = MutableSharedFlow<Boolean>()
    val shouldToggleFlashlight = MutableSharedFlow<Boolean>()
    val shouldShowLastPhoto = MutableSharedFlow<LastPhotoState>()
    val shouldChangeFastPhoto = MutableSharedFlow<Bitmap?>()
    val wallSketchPlaced = MutableStateFlow(false)

    /**
     * The type decides what onAlertConfirm and onAlertDismiss do: ARCore types lead to install,
     * and any other type to the leave-or-stay choice.
     */
    val alertPopupState = MutableStateFlow(BrushAlertPopupState(visibility = false, type = BrushAlertType.DISCARD_SKETCH))
    val hintMessagePanelState: MutableState<HintMessageState> = mutableStateOf(HintMessageState(false, "lost"))
    /**
     * Holds the surface mode as a string; the shown values are "tripod", "paper" and "floor". Both
     * combined panel states read it.
     */
    val ARModeState = MutableStateFlow("tripod")
    private val videoIsRecording = MutableStateFlow(false)
    /**
     * Started eagerly so the value is current from construction. The initial value matches the
     * defaults of the two sources it combines.
     */
    val instrumentsPanelState: StateFlow<ArInstrumentState> = combine(ARModeState, videoIsRecording) { ar, rec ->
        ArInstrumentState(ar, rec)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ArInstrumentState("tripod", false))
    private val surfaceMenuVisibility = MutableStateFlow(false)
    val arCoreSupport = MutableStateFlow(true)
    val opacityPanelState: MutableState<OpacityPanelState> = mutableStateOf(OpacityPanelState(visibility = false, opacityValue = DrawSettings.opacity))
    /**
     * Combines mode, menu visibility and ARCore support into one state, started eagerly with the
     * same defaults as its sources.
     */
    val surfaceMenuState: StateFlow<SurfaceMenuState> = combine(ARModeState, surfaceMenuVisibility, arCoreSupport) { ar, vis, sup ->
        SurfaceMenuState(ar, vis, sup)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SurfaceMenuState("tripod", false, true))

    /**
     * Runs after every property declared above it and before arSettingsState. analyticsHelper is
     * not yet set here, so the isInitialized check in updateStepState skips lesson logging during
     * construction.
     */
    init {
        // Read the input passed with the intent
        growthPlanCode = intentBundle.getInt("extra_growthplan_code", -1)

        loadProjectHelper = LoadProjectHelper(getApplication<Application>().cacheDir, intentBundle)
        // Steps come either as parcelable objects, which are split into three parallel lists with
        // null values turned into "", or as three string lists passed directly.
        val stepsDraws: java.util.ArrayList<StepForDraw>? = intentBundle.getParcelableArrayList("extra_school_steps_objects")

        if (stepsDraws != null) {
            stepsTexts = ArrayList()
            stepsImages = ArrayList()
            stepsImagesOnline = ArrayList()

            for (step in stepsDraws) {
                stepsTexts?.add(step.textValue ?: "")
                stepsImages?.add(step.pathLocalValue ?: "")
                stepsImagesOnline?.add(step.pathOnlineValue ?: "")
            }
        } else {
            stepsTexts = intentBundle.getStringArrayList("extra_school_steps")
            stepsImages = intentBundle.getStringArrayList("extra_school_images_local")
            stepsImagesOnline = intentBundle.getStringArrayList("extra_school_images_online")
        }
        // The saved step may be past the end of the list; with 5 texts and a saved step of 7, it
        // is clamped to 4. With no texts the step is left as read, and updateStepState is not
        // called here.
        currentStep = loadProjectHelper.getSchoolCurrentStep()

        val texts = stepsTexts
        if (texts != null) {
            if (currentStep >= texts.size) {
                currentStep = texts.size - 1
            }
            updateStepState()
        }
        // The time lapse popup is shown only once
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>().applicationContext)
        autoTimelapseIsOn = preferences.getBoolean("autotimelapse_is_on", false)
        val popupShowed: Boolean = preferences.getBoolean("autotimelapse_popup_showed", false)

        // The flag is written as soon as the dialog is queued, so it appears only on the first
        // launch even if the user never answers it.
        if (!popupShowed) {
            timeLapseState.value = TimeLapseState(visibility = true, allowAnalyze = autoTimelapseIsOn)
            preferences.edit().putBoolean("autotimelapse_popup_showed", true).apply()
        }
    }

    /**
     * Declared after init, so timeLapse sees the value init loaded from preferences. Annotation
     * and grid default to true when Hawk has no value.
     */
    val arSettingsState: MutableState<ArSettingsState> = mutableStateOf(
        ArSettingsState(
            visibility = false,
            timeLapse = autoTimelapseIsOn,
            annotation = Hawk.get<Boolean>("brush_setting_annotations") ?: true,
            grid = Hawk.get<Boolean>("brush_setting_grid") ?: true,
            darkMode = false
        )
    )
    val flashlightAutoToggledNow = MutableStateFlow(false)

    /**
     * Lesson and sketch ids come from the helper, and the server and local ids come from the first
     * project row matching the project name. Each stays -1 when there is no row or the column is
     * absent. The cursor is closed on both branches.
     */
    fun getProjectIds(): ProjectIds {
        val database = DatabaseHelper.getInstance(getApplication<Application>().applicationContext)
        val projectId = loadProjectHelper.getLessonId()
        val sketchId = loadProjectHelper.getSketchId()
        val cursor: Cursor? = database.getProjectCursor(loadProjectHelper.getProjectName())
        var serverId = -1L
        var localId = -1L
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            val serverIdIndex = cursor.getColumnIndex("server_id")
            serverId = if (serverIdIndex != -1) cursor.getLong(serverIdIndex) else -1L
            val localIdIndex = cursor.getColumnIndex("_id")
            localId = if (localIdIndex != -1) cursor.getLong(localIdIndex) else -1L
            cursor.close()
        } else {
            cursor?.close()
        }
        return ProjectIds(projectId, sketchId, serverId, localId)
    }

    // Requests a fresh photo from the view and returns a copy of it once it arrives
    private suspend fun takePhoto(): Bitmap {
        // Clears the slot of the current mode first, so the waiter cannot return a bitmap left
        // over from an earlier photo.
        if (arCoreSupport.value) {
            resultPhotoBitmap = null
        } else {
            nonArCoreBitmap = null
        }
        shouldPreparePhoto.emit(true)
        val bitmap = if (!arCoreSupport.value) waitForNonArCoreBitmap() else waitForResultPhoto()
        // Hands the caller its own copy, keeping the source config or using ARGB_8888 when the
        // config is null.
        return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable)
    }

    /**
     * The recording flag flips at once, while the toggle signal is emitted from a coroutine.
     */
    override fun onVideoClick() {
        viewModelScope.launch {
            shouldToggleVideo.emit(true)
        }
        videoIsRecording.update { !it }
    }

    /**
     * Sends only for real plan codes that are not a final step; logExamEvent covers the final-step
     * codes.
     */
    fun logGrowthPlanEvent(name: String) {
        if (!GrowthPlanCodes.isFinalStep(growthPlanCode) && growthPlanCode != -1) {
            analyticsHelper.trackPlanActivity(growthPlanCode, name, "ar")
        }
    }

    /**
     * Logged before the state is cleared. Closing drops the photo, stops any running check and
     * returns the photo stage to 0.
     */
    override fun onCheckingResultsClose() {
        logExamEvent("checking_results_close_tapped")
        examPhoto = null
        job?.cancel()
        viewModelScope.launch {
            shouldHideWait.emit(true)
        }
        growthPlanState.value = growthPlanState.value.copy(
            examCheckState = growthPlanState.value.examCheckState.copy(visibility = false),
            photoStage = 0,
            photo = null
        )
    }

    fun setArCoreSupport(isSupported: Boolean) {
        arCoreSupport.update { isSupported }
    }

    /**
     * Restarts a 2 s timer: calls at 0 s and 1.5 s hide the panel at 3.5 s. cancelOpacityPanelHide
     * stops it.
     */
    override fun scheduleOpacityPanelHide() {
        hideOpacityJob?.cancel()
        hideOpacityJob = viewModelScope.launch {
            delay(2000L)
            opacityPanelState.value = opacityPanelState.value.copy(visibility = false)
        }
    }

    /**
     * Resets the photo stage to 0 and stops any scoring job, hiding the wait overlay.
     */
    override fun onPhotoClose() {
        examPhoto = null
        growthPlanState.value = growthPlanState.value.copy(photoStage = 0, photo = null)
        examPhotoCloseEmitter()
        job?.cancel()
        viewModelScope.launch {
            shouldHideWait.emit(true)
        }
        logExamEvent("ar_photo_close_tapped")
    }

    fun setResultPhoto(photo: Bitmap) {
        resultPhotoBitmap = photo
    }

    // The exam's shutter: its photo is shown with retake and continue.
    override fun onTakePhoto() = examPhotoMaker()

    fun showArCoreAlert(isUpdate: Boolean) {
        // The time lapse dialog comes back once the ARCore alert is closed
        if (timeLapseState.value.visibility) {
            timelapsePostponedByArCore = true
            timeLapseState.value = timeLapseState.value.copy(visibility = false)
        }
        alertPopupState.update {
            BrushAlertPopupState(true, if (isUpdate) BrushAlertType.ARCORE_UPDATE else BrushAlertType.ARCORE_INSTALL)
        }
    }

    override fun setSurfaceMenuVisible(isVisible: Boolean) {
        surfaceMenuVisibility.update { isVisible }
    }

    /**
     * Order of priority: the position hint until a scale gesture is recorded, then the tap hint
     * unless the mode is floor, otherwise the lesson panel returns and the hint hides. For
     * example, with the scale hint done, the tap hint not done and the mode "floor", the code goes
     * straight to the last branch.
     */
    fun updateHints() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>().applicationContext)
        val transHintShown = preferences.getBoolean(PREFS_TRANS_HINT_SHOWN, false)
        if (!preferences.getBoolean(PREFS_SCALE_HINT_SHOWN, false)) {
            schoolState.value = schoolState.value.copy(visibility = false)
            hintMessagePanelState.value = hintMessagePanelState.value.copy(visibility = true, type = "position")
            return
        }
        if (!transHintShown && ARModeState.value != "floor") {
            schoolState.value = schoolState.value.copy(visibility = false)
            hintMessagePanelState.value = hintMessagePanelState.value.copy(visibility = true, type = "tap")
            return
        }
        if (loadProjectHelper.getSchoolMode()) {
            schoolState.value = schoolState.value.copy(visibility = arSettingsState.value.annotation)
        }
        hintMessagePanelState.value = hintMessagePanelState.value.copy(visibility = false)
    }

    fun startVideoRecording() {
        videoIsRecording.update { true }
    }

    fun toggleOpacityPanel() {
        opacityPanelState.value = opacityPanelState.value.copy(visibility = !opacityPanelState.value.visibility)
    }

    /**
     * Showing hides the lesson panel in school mode and sets the requested type. Hiding goes
     * through updateHints, so a pending gesture hint can take its place.
     */
    fun showHintMessage(type: String, show: Boolean) {
        if (show) {
            // The "lost" hint is not replaced while it is visible
            if (hintMessagePanelState.value.type == "lost" && hintMessagePanelState.value.visibility) {
                return
            }
            if (loadProjectHelper.getSchoolMode()) {
                schoolState.value = schoolState.value.copy(visibility = false)
            }
            hintMessagePanelState.value = hintMessagePanelState.value.copy(visibility = true, type = type)
            return
        }
        updateHints()
    }

    /**
     * extraTitleVisibility follows whether the code is a final step. The education video is
     * offered only when asked for and the Hawk flag is not yet true; the flag is then written so
     * it shows once.
     */
    fun initGrowthPlan(showEducation: Boolean) {
        val growthPlanCode = this.growthPlanCode
        growthPlanState.value = growthPlanState.value.copy(
            growthPlanMode = growthPlanCode != -1,
            extraTitleVisibility = GrowthPlanCodes.isFinalStep(growthPlanCode)
        )
        if (showEducation && (!Hawk.contains(arEducationShownKey) || Hawk.get(arEducationShownKey, false) != true)) {
            growthPlanState.value = growthPlanState.value.copy(growthPlanVideoVisibility = true)
            Hawk.put(arEducationShownKey, true)
            analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "AR_education_popup")
        }
    }

    /**
     * For example, 65 gives 1 and 40 gives 0, and the first 0 turns the flashlight on.
     * flashlightAutoToggledNow lets the screen know that the switch was automatic.
     */
    fun onLightnessChanged(lightness: Float) {
        lightnessState.value = if (lightness > 80.0f) 2 else if (lightness < 50.0f) 0 else 1
        // Turn the flashlight on once when it gets dark
        if (lightnessState.value == 0 && !flashlightAutoToggled) {
            flashlightAutoToggled = true
            setFlashlight(true)
            viewModelScope.launch {
                flashlightAutoToggledNow.value = true
            }
        }
    }

    /**
     * The exam's template (the sketch at [getSketchPath]), decoded once into examTemplate; each call
     * returns a copy for scoring, or null while the file cannot be decoded.
     */
    fun examPhotoCopy(): Bitmap? {
        val template = examTemplate
            ?: android.graphics.BitmapFactory.decodeFile(getSketchPath())?.also { examTemplate = it }
            ?: return null
        return template.copy(template.config ?: Bitmap.Config.ARGB_8888, false)
    }

    /**
     * Integer division: with 7 steps, half is 3, so this is true from step 4. With no texts it is
     * true for any step above 0.
     */
    fun isPastHalfOfSteps(): Boolean {
        return currentStep > (stepsTexts?.size ?: 0) / 2
    }

    fun resetOpacityPanel() {
        opacityPanelState.value = opacityPanelState.value.copy(opacityValue = DrawSettings.opacity)
    }

    /**
     * Logs a lesson step only when the bundle has lesson info, the step is valid and new, and
     * analytics is ready. It then refreshes the panel text and image and, in school mode, the
     * prev/next flags; outside school mode the panel is hidden. Finally it publishes the sketch
     * path so the view reloads the texture.
     */
    fun updateStepState() {
        val bundle = intentBundle.getBundle("extra_sketchify_lesson_info")
        if (bundle != null) {
            if (currentStep >= 0 && currentStep != sketchifyStepSent && this::analyticsHelper.isInitialized) {
                sketchifyStepSent = currentStep
                SketchifyEventLogger.logLessonStep(analyticsHelper, bundle, false, currentStep)
            }
        }
        schoolState.value = schoolState.value.copy(
            currentStep = currentStep,
            maxStep = stepsTexts?.size ?: 0,
            text = stepsTexts?.get(currentStep),
            image = stepsImages?.get(currentStep)
        )
        if (loadProjectHelper.getSchoolMode()) {
            // With no texts the last step counts as 0.
            val lastStep = stepsTexts?.let { it.size - 1 } ?: 0
            schoolStepState.value = schoolStepState.value.copy(
                prevStepAvailable = currentStep > 0,
                nextStepAvailable = currentStep != lastStep
            )
        } else {
            schoolState.value = schoolState.value.copy(visibility = false)
        }
        viewModelScope.launch {
            shouldUpdateSketchTexture.value = getSketchPath()
        }
    }

    /**
     * Polls every 300 ms with no timeout and returns the bitmap without clearing it; takePhoto
     * does the clearing before each request.
     */
    suspend fun waitForNonArCoreBitmap(): Bitmap {
        while (true) {
            nonArCoreBitmap?.let { return it }
            delay(300L)
        }
    }

    override fun setSettingsVisible(isVisible: Boolean) {
        arSettingsState.value = arSettingsState.value.copy(visibility = isVisible)
    }

    /**
     * Updates the settings panel first, then asks the view to switch the light.
     */
    override fun setFlashlight(isOn: Boolean) {
        arSettingsState.value = arSettingsState.value.copy(flashlight = isOn)
        viewModelScope.launch {
            shouldToggleFlashlight.emit(isOn)
        }
    }

    /** Waits for the photo of the current mode that the view delivers after shouldPreparePhoto. */
    suspend fun awaitResultPhotoBitmap(): Bitmap =
        if (!arCoreSupport.value) waitForNonArCoreBitmap() else waitForResultPhoto()

    suspend fun waitForResultPhoto(): Bitmap {
        while (true) {
            resultPhotoBitmap?.let { return it }
            delay(300L)
        }
    }

    override fun setGrid(isOn: Boolean) {
        analyticsHelper.trackParamEvent("ar_project_settings_grid_tapped", "mode_tapped", if (isOn) "on" else "off")
        arSettingsState.value = arSettingsState.value.copy(grid = isOn)
    }

    /**
     * Marks the scale hint as done, so updateHints moves on to the tap hint or hides the hints.
     */
    override fun onScaleGesture() {
        logDrawEvent("ar_project_zoom_rotate")
        PreferenceManager.getDefaultSharedPreferences(getApplication<Application>().applicationContext).edit()
            .putBoolean(PREFS_SCALE_HINT_SHOWN, true).apply()
        updateHints()
    }

    /**
     * Runs on the IO dispatcher. takePhoto suspends until the view delivers a bitmap, and the copy
     * is then emitted to the screen.
     */
    override fun onFastPhoto() {
        viewModelScope.launch(Dispatchers.IO) {
            shouldChangeFastPhoto.emit(takePhoto())
        }
    }

    /**
     * Logs only on opening and keeps the current opacity value.
     */
    override fun setOpacityPanelVisible(isVisible: Boolean) {
        if (isVisible) {
            logDrawEvent("ar_project_transparency_tapped")
        }
        opacityPanelState.value = OpacityPanelState(isVisible, opacityPanelState.value.opacityValue)
    }

    /**
     * Stores the wall transform in the shared DrawSettings object, where it is read outside this
     * class.
     */
    override fun onWallTransformChanged(
        wallXRotation: Float,
        wallYRotation: Float,
        wallPushPull: Float,
        wallHWrap: Float,
        wallVWrap: Float
    ) {
        DrawSettings.wallXRotation = wallXRotation
        DrawSettings.wallYRotation = wallYRotation
        DrawSettings.wallPushPull = wallPushPull
        DrawSettings.wallHWrap = wallHWrap
        DrawSettings.wallVWrap = wallVWrap
    }

    override fun cancelOpacityPanelHide() {
        hideOpacityJob?.cancel()
    }

    override fun setLessonInfoVisible(isVisible: Boolean) {
        if (isVisible) {
            logDrawEvent("ar_project_lesson_info_shown")
        } else {
            logDrawEvent("ar_project_lesson_info_hidden")
        }
        // The state stores hide, which is the opposite of visible.
        schoolState.value = schoolState.value.copy(hide = !isVisible)
    }

    /**
     * For the discard alert, confirm means leave: the screen is asked to save and close. For the
     * ARCore alerts, the alert is hidden and an install or update is requested.
     */
    override fun onAlertConfirm() {
        val type = alertPopupState.value.type
        if (type != BrushAlertType.ARCORE_INSTALL && type != BrushAlertType.ARCORE_UPDATE) {
            viewModelScope.launch {
                shouldSaveAndClose.emit(true)
            }
            logGrowthPlanEvent("close_popup_leave_tapped")
            logExamEvent("coloring_part_completed")
            return
        }
        hideArCoreAlert()
        viewModelScope.launch {
            shouldRequestArCoreInstall.emit(true)
        }
    }

    /**
     * Stage 1 returns the exam to taking a photo, with the previous one dropped.
     */
    override fun onRetakePhoto() {
        examPhoto = null
        growthPlanState.value = growthPlanState.value.copy(photoStage = 1, photo = null)
        examPhotoRetakeEmitter()
        viewModelScope.launch {
            shouldHideWait.emit(true)
        }
        logExamEvent("ar_retake_photo_tapped")
    }

    /**
     * On a final-step plan at step 0, finish starts the photo stage instead of closing and stops a
     * running recording. In every other case the screen saves and closes.
     */
    override fun onFinish() {
        logGrowthPlanEvent("finish_tapped")
        if (GrowthPlanCodes.isFinalStep(growthPlanCode) && schoolState.value.currentStep == 0) {
            growthPlanState.value = growthPlanState.value.copy(photoStage = 1, photo = null)
            examPhoto = null
            if (videoIsRecording.value) {
                viewModelScope.launch {
                    shouldToggleVideo.emit(true)
                }
            }
            videoIsRecording.update { false }
            return
        }
        viewModelScope.launch {
            shouldSaveAndClose.emit(true)
        }
    }

    override fun onReplaceSketch() {
        viewModelScope.launch {
            shouldReplaceSketch.emit(true)
        }
    }

    override fun onEducationPopupClose() {
        analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_tapped", "AR_education_close_button")
        growthPlanState.value = growthPlanState.value.copy(growthPlanVideoVisibility = false)
    }

    override fun onCleared() {
        super.onCleared()
        sketcher.destroy2()
    }

    /**
     * Clamps the value, so 1.3 becomes 1.0, and writes it to both the panel and the shared
     * DrawSettings.
     */
    override fun setOpacity(opacity: Float) {
        val value = opacity.coerceIn(0.0f, 1.0f)
        opacityPanelState.value = OpacityPanelState(opacityPanelState.value.visibility, value)
        DrawSettings.opacity = value
    }

    /**
     * Turning annotations on hides the hint panel and marks both gesture hints as done. Turning
     * them off leaves the hint flags unchanged.
     */
    override fun setAnnotations(isOn: Boolean) {
        analyticsHelper.trackParamEvent("ar_project_settings_annotation_tapped", "mode_tapped", if (isOn) "on" else "off")
        arSettingsState.value = arSettingsState.value.copy(annotation = isOn)
        if (loadProjectHelper.getSchoolMode()) {
            schoolState.value = schoolState.value.copy(visibility = isOn)
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>().applicationContext)
        val transHintShown = preferences.getBoolean(PREFS_TRANS_HINT_SHOWN, false)
        val scaleHintShown = preferences.getBoolean(PREFS_SCALE_HINT_SHOWN, false)
        if (isOn) {
            hintMessagePanelState.value = hintMessagePanelState.value.copy(visibility = false)
            if (!transHintShown) {
                preferences.edit().putBoolean(PREFS_TRANS_HINT_SHOWN, true).apply()
            }
            if (!scaleHintShown) {
                preferences.edit().putBoolean(PREFS_SCALE_HINT_SHOWN, true).apply()
            }
        }
    }

    /**
     * Persists under the key init reads, so the choice survives the next launch.
     */
    override fun setAutoTimelapse(autoTimelapseIsOn: Boolean) {
        analyticsHelper.trackParamEvent("ar_project_settings_timelapse_tapped", "mode_tapped", if (autoTimelapseIsOn) "on" else "off")
        arSettingsState.value = arSettingsState.value.copy(timeLapse = autoTimelapseIsOn)
        this.autoTimelapseIsOn = autoTimelapseIsOn
        PreferenceManager.getDefaultSharedPreferences(getApplication<Application>().applicationContext).edit()
            .putBoolean("autotimelapse_is_on", autoTimelapseIsOn).apply()
    }

    /**
     * In school mode this is the local image of the current step (an empty string when there are
     * no images); otherwise it is the project template.
     */
    fun getSketchPath(): String {
        val path = if (loadProjectHelper.getSchoolMode()) {
            stepsImages?.get(currentStep) ?: ""
        } else {
            loadProjectHelper.getTemplatePath()
        }
        return path!!
    }

    /**
     * The raw type goes into ARModeState; types other than the three known ones are logged as "".
     */
    override fun onSurfaceSelected(selectedType: String) {
        surfaceMenuVisibility.update { false }
        ARModeState.update { selectedType }
        val mode = when (selectedType) {
            "paper" -> "paper"
            "floor" -> "floor"
            "tripod" -> "tripod"
            else -> ""
        }
        analyticsHelper.trackParamEvent("ar_project_surface_tapped", "mode_tapped", mode)
    }

    /**
     * Opens the discard alert; onAlertConfirm and onAlertDismiss handle the answer.
     */
    override fun onCloseClick() {
        logGrowthPlanEvent("close_tapped")
        logGrowthPlanEvent("close_popup_shown")
        alertPopupState.update { it.copy(visibility = true, type = BrushAlertType.DISCARD_SKETCH) }
    }

    /**
     * Fills the bitmap with white first, so transparent parts of the picture come out white.
     */
    override fun setNonArCorePicture(picture: Picture) {
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawPicture(picture)
        nonArCoreBitmap = bitmap
    }

    /**
     * Keeps the current alert type and only makes it visible.
     */
    fun showAlertPopup() {
        alertPopupState.update { it.copy(visibility = true) }
    }

    override fun hideTimeLapseDialog() {
        timeLapseState.value = timeLapseState.value.copy(visibility = false)
    }

    /**
     * Resets the type to the discard alert, so a later showAlertPopup shows the discard alert, and
     * brings back a time lapse dialog hidden by showArCoreAlert.
     */
    fun hideArCoreAlert() {
        alertPopupState.update { BrushAlertPopupState(false, BrushAlertType.DISCARD_SKETCH) }
        if (timelapsePostponedByArCore) {
            timelapsePostponedByArCore = false
            timeLapseState.value = timeLapseState.value.copy(visibility = true)
        }
    }

    /**
     * Clamps to the list: with 3 steps, +1 from step 2 gives 3, which becomes 2; with no texts the
     * step becomes 0.
     */
    override fun changeStep(delta: Int) {
        if (delta > 0) {
            logDrawEvent("ar_project_lesson_next_tapped")
        } else {
            logDrawEvent("ar_project_lesson_previous_tapped")
        }
        currentStep += delta
        if (currentStep < 0) {
            currentStep = 0
        }
        if (currentStep >= (stepsTexts?.size ?: 1)) {
            currentStep = (stepsTexts?.size ?: 1) - 1
        }
        updateStepState()
    }

    fun hideHintMessage() {
        hintMessagePanelState.value = hintMessagePanelState.value.copy(visibility = false)
    }

    /**
     * For the discard alert, dismiss means stay and just hides it; for the ARCore alerts it goes
     * through hideArCoreAlert.
     */
    override fun onAlertDismiss() {
        val type = alertPopupState.value.type
        if (type != BrushAlertType.ARCORE_INSTALL && type != BrushAlertType.ARCORE_UPDATE) {
            logGrowthPlanEvent("close_popup_stay_tapped")
            alertPopupState.update { it.copy(visibility = false) }
            return
        }
        hideArCoreAlert()
    }

    /**
     * Counts against stepsImages: with 4 images, step 3 is the last.
     */
    fun isLastStep(): Boolean {
        return currentStep + 1 == (stepsImages?.size ?: 0)
    }

    override fun onPhotoContinue() {
        examPhotoContinueSignal()
        logExamEvent("ar_photo_continue_tapped")
        growthPlanState.value = growthPlanState.value.copy(photoStage = 0)
        // The photo taken is scored in the checking popup. The job is kept so that closing the
        // checking results or going on cancels a check that is still running.
        job = examPhotoContinueScorer()
    }

    /**
     * The source is the entry point when it is one of the listed values, and otherwise the sketch
     * id. The mode comes from the shared DrawSettings draw mode.
     */
    fun logDrawEvent(name: String) {
        val tracker = analyticsHelper
        val from = loadProjectHelper.from
        val sketchId = loadProjectHelper.getSketchId()
        val fallbackId = loadProjectHelper.getSketchId()
        val source = when (from) {
            "upload", "project", "preview_drawing_tool", "try_start_hint" -> from
            else -> if (sketchId > 0L) sketchId.toString() else fallbackId.toString()
        }
        val mode = when (DrawSettings.drawMode) {
            DrawSettings.DrawMode.FLOOR -> "floor"
            DrawSettings.DrawMode.PAPER -> "paper"
            DrawSettings.DrawMode.TRIPOD -> "tripod"
            else -> ""
        }
        tracker.trackDrawingEvent(name, from, -1, "AR", source, mode, "markerless")
    }

    /**
     * Drops the photo, stops the scoring job and hides the check popup before reading the score,
     * which stays in the state. A score of 85 moves one step ahead, and 60 only logs a retry.
     */
    override fun onCheckingResultsContinue() {
        examPhoto = null
        job?.cancel()
        viewModelScope.launch {
            shouldHideWait.emit(true)
        }
        growthPlanState.value = growthPlanState.value.copy(
            examCheckState = growthPlanState.value.examCheckState.copy(visibility = false)
        )
        // A score of 80 or more lets the user go on to the next step
        if (growthPlanState.value.examCheckState.percent >= 80) {
            changeStep(1)
            logExamEvent("coloring_part_started")
            logExamEvent("checking_results_continue_tapped")
            return
        }
        logExamEvent("checking_results_try_again_tapped")
    }

    /**
     * Sends only for final-step plan codes. jumpHere is true when the helper's current code is
     * below this code, and completed_rate is left out while the score is 0.
     */
    fun logExamEvent(name: String) {
        if (GrowthPlanCodes.isFinalStep(growthPlanCode) && growthPlanCode != -1) {
            val jumpHere = growthPlanCodeHelper.getCurrentCode() < growthPlanCode
            val score = growthPlanState.value.examCheckState.percent
            if (score == 0) {
                analyticsHelper.trackEventArgs(
                    "exams_progress",
                    "drawing_event_id", name,
                    "jump_here_exams", if (jumpHere) "true" else "false",
                    *AnalyticsTracker.buildUnitStepParams(growthPlanCode),
                    "drawing_mode", "ar"
                )
                return
            }
            analyticsHelper.trackEventArgs(
                "exams_progress",
                "drawing_event_id", name,
                "jump_here_exams", if (jumpHere) "true" else "false",
                *AnalyticsTracker.buildUnitStepParams(growthPlanCode),
                "drawing_mode", "ar",
                "completed_rate", score.toString()
            )
        }
    }

    /**
     * The payload of shouldShowLastPhoto: whether to show the last photo and the bitmap to show.
     */
    data class LastPhotoState(
        val visibility: Boolean,
        val bitmap: Bitmap
    )
}
