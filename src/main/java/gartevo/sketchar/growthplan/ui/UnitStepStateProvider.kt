/*
 * Adapts buildStepInfo to the (UnitState, Int) shape the list needs, passing only the unit's
 * number. It is remembered without keys, so the first viewModel stays bound.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState
import gartevo.sketchar.growthplan.GrowthPlanViewModel

@Composable
internal fun UnitStepStateProvider(viewModel: GrowthPlanViewModel): (UnitState, Int) -> UnitStepState {
    return remember {
        { unitState, index ->
            viewModel.buildStepInfo(
                unitState.number,
                index
            )
        }
    }
}
