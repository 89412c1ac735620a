/*
 * A click callback that sends GrowthPlanStep.ActiveStep to the growth plan view model through
 * emitEvent.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.growthplan.GrowthPlanStep

class GrowthPlanBannerClick(
    private val gViewModel: GrowthPlanViewModel
) : () -> Unit {
    override fun invoke() {
        gViewModel.emitEvent(GrowthPlanStep.ActiveStep)
    }
}
