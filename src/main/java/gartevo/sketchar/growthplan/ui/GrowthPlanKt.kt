/*
 * Builds the growth plan screen. GrowthPlanContent fills the screen with the theme color and,
 * inside showAfterNavAnimation, lays out the plan list and then the locked-step popup, passing
 * every value and callback straight through. GrowthPlanScreen feeds that content from a
 * GrowthPlanViewModel and wraps view-model calls as the click callbacks.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.d2
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.C0
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.growthplan.GrowthPlanAction
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.growthplan.data.StepLockedPopupState
import gartevo.sketchar.growthplan.data.planUnits
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.showAfterNavAnimation

@Composable
fun GrowthPlanContent(
    code: Int,
    state: C0<Int>,
    unitList: List<UnitState>,
    lockedPopupState: d2<StepLockedPopupState>,
    completed: Boolean,
    getStepState: (UnitState, Int) -> UnitStepState,
    onStepClick: (Int, Int, Int, Float) -> Unit,
    onGoToSchoolClick: () -> Unit,
    onStepLockedPopupClick: () -> Unit,
    onStepLockedCloseClick: () -> Unit
) {
    // The background comes after fillMaxSize, so the theme color covers the whole screen area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(NavContentColors.themeColorFromEditor()),
        content = {
            showAfterNavAnimation {
                Column {
                    GrowthPlanList(
                        state,
                        unitList,
                        completed,
                        getStepState,
                        onStepClick,
                        onGoToSchoolClick,
                        code
                    )
                }
                // Takes the popup value as read during composition, plus both popup callbacks, and
                // is called after the list within the same animated content.
                showLockedPopup(
                    lockedPopupState.value,
                    onStepLockedPopupClick,
                    onStepLockedCloseClick
                )
            }
        }
    )
}

@Composable
fun GrowthPlanScreen(viewModel: GrowthPlanViewModel) {
    // collectAsState turns the code flow into Compose state, so the screen recomposes when a new
    // code is emitted. The popup callbacks call the view model directly: one unlocks with ProClick
    // and the other clears the locked state.
    GrowthPlanContent(
        code = viewModel.growthPlanCodeHelper.code.collectAsState().value,
        state = viewModel.state,
        unitList = planUnits,
        lockedPopupState = viewModel.stepLockedState,
        completed = viewModel.growthPlanCodeHelper.completed,
        getStepState = UnitStepStateProvider(viewModel),
        onStepClick = StepClickHandler(viewModel),
        onGoToSchoolClick = ViewModelActionHandler(viewModel),
        onStepLockedPopupClick = {
            viewModel.unlockStepFullVersion(GrowthPlanAction.ProClick)
        },
        onStepLockedCloseClick = {
            viewModel.clearUnlockedState()
        }
    )
}
