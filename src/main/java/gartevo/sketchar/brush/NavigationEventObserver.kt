/*
 * Collects brushEventFlow for as long as run stays active and passes each effect to
 * NavigationEventCollector; the !! throws if viewModel is null.
 */
package gartevo.sketchar.brush

internal class NavigationEventObserver(
    private val activity: BrushGrowthPlanActivity
) {
    suspend fun run() {
        activity.viewModel!!.brushEventFlow.collect(NavigationEventCollector(activity))
    }
}
