/*
 * Handles each shouldShowResult pair: a true flag with a non-null string goes to
 * launchBrushResult, and finishLoadingId is passed to decrementLoading in every case.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

class PairFlowCollector(
    private val activity: BrushGrowthPlanActivity,
) : FlowCollector<Pair<Boolean, String?>> {
    override suspend fun emit(value: Pair<Boolean, String?>) {
        if (value.first) value.second?.let { activity.launchBrushResult(it) }
        activity.viewModel.decrementLoading(activity.viewModel.finishLoadingId)
    }
}
