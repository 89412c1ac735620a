/*
 * Flow collector that turns each Boolean emission into a suggested-lesson refresh, run through the
 * view model as the "suggested" init step.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.flow.FlowCollector

class RefreshSuggestedCollector(private val viewModel: SchoolViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        refreshSuggested(value)
    }

    suspend fun refreshSuggested(mark: Boolean) {
        // Verbose log lines bracket the step so its start and end can be matched in logs.
        TimberLogger.v("schoolviewcollect", "refresh suggested start")
        viewModel.runInitStep("suggested") {
            viewModel.refreshSuggestedBlock()
        }
        TimberLogger.v("schoolviewcollect", "refresh suggested end")
    }
}
