/*
 * Returns a remembered lambda that forwards its four arguments in order to viewModel.onStepClick.
 * remember has no keys, so the first viewModel passed stays captured.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gartevo.sketchar.growthplan.GrowthPlanViewModel

@Composable
internal fun StepClickHandler(viewModel: GrowthPlanViewModel): (Int, Int, Int, Float) -> Unit {
    return remember {
        { unitIndex, stepIndex, seconds, time ->
            viewModel.onStepClick(
                unitIndex,
                stepIndex,
                seconds,
                time
            )
        }
    }
}
