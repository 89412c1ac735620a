/*
 * Suspends collecting the view model's leadersFlow, toggling leader-list visibility on each
 * emission.
 */
package gartevo.sketchar.contests

internal suspend fun leadersFlowCoroutine(activity: ContestActivity) {
    activity.viewModel.leadersFlow.collect(LeadersVisibilityCollector(activity))
}
