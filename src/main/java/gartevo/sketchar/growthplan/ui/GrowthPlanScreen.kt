/*
 * Splits the growth plan screen into a view-model-bound entry point and a stateless composable
 * that takes plain values and callbacks. The entry point collects the code flow, passes the
 * default unit list and wraps view model calls as lambdas. The stateless one renders the units
 * list in a gray column plus the step-locked popup, both inside a LazyLoading wrapper.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.growthplan.GrowthPlanStep
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.growthplan.data.StepLockedPopupState
import gartevo.sketchar.growthplan.data.unitListDefault
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.LazyLoading

@Composable
fun GrowthPlanScreen(
    viewModel: GrowthPlanViewModel
) {
    // collectAsState subscribes to the code flow, so a new code recomposes the screen, whereas
    // completed is re-read from isComplete() only when this function recomposes. getStepState
    // passes just the unit's number to buildStepInfo.
    GrowthPlanScreen(
        code = viewModel.growthPlanCodeHelper.getCodeFlow().collectAsState().value,
        state = viewModel.scrollToUnit,
        unitList = unitListDefault,
        lockedPopupState = viewModel.stepLockedPopupState,
        completed = viewModel.growthPlanCodeHelper.isComplete(),
        getStepState = { u, s -> viewModel.buildStepInfo(u.number, s) },
        onStepClick = { u, s, si, f -> viewModel.onStepClick(u, s, si, f) },
        onGoToSchoolClick = { viewModel.emitEvent(GrowthPlanStep.ClosedStep) },
        onStepLockedPopupClick = {viewModel.emitEvent(GrowthPlanStep.UnlockedStep)},
        onStepLockedCloseClick = { viewModel.dismissStepLockedPopup() }
    )
}

@Composable
fun GrowthPlanScreen(
    code: Int,
    state: MutableSharedFlow<Int>,
    unitList: List<UnitState>,
    lockedPopupState: State<StepLockedPopupState>,
    completed: Boolean,
    getStepState: (UnitState, Int) -> UnitStepState,
    onStepClick: (Int, Int, Int, Float) -> Unit,
    onGoToSchoolClick: () -> Unit,
    onStepLockedPopupClick: () -> Unit,
    onStepLockedCloseClick: () -> Unit
    ) {
    LazyLoading(500L, ready = false, readyTimeout = 0L) {

        Column(
            modifier = Modifier
                .background(grayExtraLite4),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Arguments are positional, so their order must match UnitsList's parameters, with
            // code last.
            UnitsList(
                state,
                unitList,
                completed,
                getStepState,
                onStepClick,
                onGoToSchoolClick,
                code
            )
        }

        // Reading lockedPopupState.value here makes popup changes recompose this block; the popup
        // follows the Column in the same content.
        StepLockedPopup(lockedPopupState.value, onStepLockedPopupClick, onStepLockedCloseClick)
    }
}
