/*
 * Collects the growth plan view model's event flow and hands each event to a GrowthPlanEventMapper
 * built from the same view model and navigation callback.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.navigation.NavAction

internal class GrowthPlanNavigationCollector(
    private val viewModelG: GrowthPlanViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun execute() {
        viewModelG.eventFlow.collect(GrowthPlanEventMapper(viewModelG, onNavigationEvent))
    }
}
