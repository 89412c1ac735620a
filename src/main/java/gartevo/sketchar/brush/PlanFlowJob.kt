/*
 * Collects shouldShowResult into a PairFlowCollector, suspending for as long as collection runs.
 */
package gartevo.sketchar.brush

internal suspend fun BrushGrowthPlanActivity.planFlowJob() {
    viewModel.shouldShowResult.collect(PairFlowCollector(this@planFlowJob))
}
