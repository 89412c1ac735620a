/*
 * Holds the state and events behind the growth plan screen: whether each step is done, active,
 * blocked or a jump point, plus the locked-step popup and the streak header. Taps go through
 * onStepClick, which builds the step's state with buildStepInfo and then handles a jump, shows the
 * locked popup or calls openStep. openStep and the jump path report where to go by emitting
 * GrowthPlanStep values on eventFlow. These decisions compare against the current progress code
 * from growthPlanCodeHelper.
 */
package gartevo.sketchar.growthplan

import android.text.format.DateUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.stepToLessonsList
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.StartMode
import gartevo.sketchar.base.StepState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.boughtState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.data.GrowthPlanResources
import gartevo.sketchar.growthplan.data.StepLockedPopupState
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState
import gartevo.sketchar.shared.ui.SketcharColors

class GrowthPlanViewModel : ViewModel() {
    /**
     * The code of the last jump point tapped while boughtState is false, kept after OpenStep is
     * emitted.
     */
    var lastJumpCode = 0

    @Inject
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    @Inject
    lateinit var streakHelper: StreakHelper

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Created with no replay or buffer, so an event emitted while nothing is collecting is
     * dropped.
     */
    val eventFlow = MutableSharedFlow<GrowthPlanStep>()

    /**
     * This init must stay above _headerInfo. Initializers and init blocks run in declaration
     * order, and _headerInfo reads streakHelper, which only this injection sets.
     */
    init {
        BaseApplication.appComponent.injectGrowthPlanViewModel(this)
    }

    /**
     * Starts hidden; onStepClick shows it for a locked step and dismissStepLockedPopup hides it
     * and rereads the unlocked flag.
     */
    private val _stepLockedPopupState:MutableState<StepLockedPopupState> = mutableStateOf(
        StepLockedPopupState(
        visibility = false,
        color = SketcharColors.sketcharARBlueColor,
        unlocked = false
    )
    )
    val stepLockedPopupState:State<StepLockedPopupState> = _stepLockedPopupState
    private var lockedUnitClicked = 1

    val scrollToUnit = MutableSharedFlow<Int>()

    /** The streak the tab header shows, kept in step with streakHelper. */
    private val _headerInfo = mutableStateOf(streakHelper.streakState.value)
    val headerInfo: State<StreakState> = _headerInfo
    val streakState: State<StreakState> get() = headerInfo

    init {
        // The collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch { streakHelper.streakState.collect { _headerInfo.value = it } }
    }

    fun emitEvent(event:GrowthPlanStep) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    companion object {


        const val LAST_TIME_TAPPED_GROWTH_PLAN_UNIT = "last_time_tapped_plan_unit"

        /**
         * An active step continues when the stored last-tap timestamp falls today, and starts
         * otherwise. The default 0L is never today, so a first tap gives START. Done and blocked
         * steps get no start action.
         */
        fun resolveStepAction(stepState: StepState): StartMode = when (stepState) {
            StepState.ACTIVE -> {
                val timestamp: Long = Hawk.get(LAST_TIME_TAPPED_GROWTH_PLAN_UNIT, 0L)
                if (DateUtils.isToday(timestamp)) StartMode.CONTINUE else StartMode.START
            }
            StepState.JUMP   -> StartMode.JUMP
            StepState.BLOCKED -> StartMode.NONE
            StepState.DONE    -> StartMode.NONE
        }
    }


    /**
     * Compares unit and stage as one number (unit times 100 plus stage) against the current code
     * divided by 100. Example: unit 3, stage 2 gives 302, and a current code of 30512 gives 305,
     * so the step is DONE; with 30205 it is ACTIVE. Later steps are BLOCKED unless they are stage
     * 0, or stage 7 of unit 20, which become jump points.
     */
    fun buildStepInfo(unit: Int, stage: Int): UnitStepState {
        val currentCode = growthPlanCodeHelper.getCurrentCode()
        val currentUnit = currentCode / 100
        val unitNumberStr = String.format("%02d", unit)
        val stageNumberStr = String.format("%02d", stage)
        val stepUnitNumber = (unitNumberStr + stageNumberStr).toInt()
        // unit is 1-based here, and stage indexes the unit's default steps directly.
        val m = GrowthPlanResources.unitListDefault[unit - 1]
        val stepState = when {
            stepUnitNumber > currentUnit -> when {
                stage == 0 || (stage == 7 && unit == 20) -> StepState.JUMP
                else                      -> StepState.BLOCKED
            }
            stepUnitNumber == currentUnit -> StepState.ACTIVE   // current step in progress
            else                       -> StepState.DONE     // completed step
        }

        return UnitStepState(
            m.getDefaultSteps()[stage].type,
            m.getDefaultSteps()[stage].taskCount,
            Color(m.color),
            m.number,
            growthPlanCodeHelper.getStepValue(unit, stage),
            stepState,
            resolveStepAction(stepState),
            stage,
        )
    }


    fun dismissStepLockedPopup() {
        analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_tapped", "locked_step_popup_close_tapped")
        _stepLockedPopupState.value = stepLockedPopupState.value.copy(visibility = false, unlocked = Products.PRODUCTS.isUnlocked())
    }

    /**
     * Handles a tap as one of three cases, checked in order: a jump point, a code beyond the
     * current one, and anything else, which opens the step.
     */
    fun onStepClick(unit: Int, stage: Int, stepCode: Int, positionY: Float) {
        val selectedStepCode: Int = GrowthPlanCodes.encode(unit, stage, stepCode)

        val currentCode: Int = growthPlanCodeHelper.getCurrentCode()

        val step = buildStepInfo(unit, stage)

        if (step.state == StepState.JUMP) {

            analyticsHelper.trackParamEvent("plan_screen_tapped", "events_id", "jump_here_tapped")

            viewModelScope.launch {

                // When boughtState is true the jump happens at once. From stage 0, openStep gets
                // the code that stepBack returns, while stage 7 of unit 20 opens its own code.
                // Otherwise OpenStep is emitted and the code is kept in lastJumpCode.
                if (boughtState.value) {

                    if (stage == 0) {
                        val jumpCode: Int = growthPlanCodeHelper.stepBack(selectedStepCode)
                        openStep(jumpCode)
                    } else if (stage == 7 && unit == 20) {
                        val jumpCode: Int = selectedStepCode
                        openStep(jumpCode)
                    }

                } else {
                    lastJumpCode = selectedStepCode
                    val intent = GrowthPlanStep.OpenStep
                    eventFlow.emit(intent)
                }

            }

            return
        }



        // A code above the current one is locked: the popup is shown in the step's color, with
        // positionY rounded to an Int as its padding.
        if (selectedStepCode > currentCode) {

            analyticsHelper.trackParamEvent("plan_screen_tapped", "events_id", "locked_step_tapped")

            val color = step.color
            analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "locked_step_popup_shown")

            lockedUnitClicked = unit

            TimberLogger.logDebug("positionY", "possik $positionY")
            _stepLockedPopupState.value = stepLockedPopupState.value.copy(
                visibility = true,
                color = color,
                unlocked = Products.PRODUCTS.isUnlocked(),
                padding = positionY.roundToInt()
            )
            return
        }

        val currentState = step.state

        val mode = resolveStepAction(currentState)

        // JUMP cannot reach this point, because that case returned above, so the else branch logs
        // nothing.
        when (mode) {
            StartMode.START    -> analyticsHelper.trackParamEvent("plan_screen_tapped", "events_id", "start_tapped")
            StartMode.CONTINUE -> analyticsHelper.trackParamEvent("plan_screen_tapped", "events_id", "continue_tapped")
            StartMode.NONE     -> analyticsHelper.trackParamEvent("plan_screen_tapped", "events_id", "previous_step_tapped")
            else               -> {}
        }

        openStep(selectedStepCode)

        TimberLogger.logDebug("doublelessontest", "openStepListener emit")

    }

    /**
     * Codes in stepToLessonsList other than 10_000 that are neither final nor special open with
     * StepIdState and log the drawing mode screen. Every other code, including 10_000 and codes
     * missing from the map, is sent as StepWithScreenState.
     */
    fun openStep(selectedStepCode: Int) {

            if (stepToLessonsList.containsKey(selectedStepCode) && selectedStepCode != 10_000) {
                if (GrowthPlanCodes.isFinalStep(selectedStepCode) || GrowthPlanCodes.isSpecialStep(selectedStepCode)) {
                    viewModelScope.launch {
                        val intent = GrowthPlanStep.StepWithScreenState(selectedStepCode)
                        eventFlow.emit(intent)
                    }
                } else {
                    analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "drawing_mode_screen")
                    viewModelScope.launch {
                        val intent = GrowthPlanStep.StepIdState(selectedStepCode)
                        eventFlow.emit(intent)
                    }
                }
            } else {
                viewModelScope.launch {
                    val intent = GrowthPlanStep.StepWithScreenState(selectedStepCode)
                    eventFlow.emit(intent)
                }
            }

    }
}
