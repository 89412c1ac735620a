/*
 * Returns a remembered callback that emits GrowthPlanStep.ClosedStep on this view model each time
 * it runs. The receiver is captured on first composition.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gartevo.sketchar.growthplan.GrowthPlanStep
import gartevo.sketchar.growthplan.GrowthPlanViewModel

@Composable
internal fun GrowthPlanViewModel.ViewModelActionHandler(): () -> Unit {
    return remember {
        {
            emitEvent(GrowthPlanStep.ClosedStep)
        }
    }
}
