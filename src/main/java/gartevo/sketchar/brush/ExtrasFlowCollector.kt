/*
 * Keeps the view model's bucket-active flag in step with the fill controller by merging its
 * loading and threshold flows through ExtrasCombiner and storing each result with
 * ExtrasFlagCollector.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.combine
import gartevo.sketchar.brush.helper.BucketFillController

internal class ExtrasFlowCollector(
    private val fh: BucketFillController,
    private val viewModel: BrushViewModel
) {
    suspend fun run() {
        // combine waits until both flows have a value, then emits again whenever either one
        // changes.
        fh.loadingState.combine(fh.thresholdState) { isLoading, threshold ->
            ExtrasCombiner.combine(isLoading, threshold)
        }.collect(ExtrasFlagCollector(viewModel))
    }
}
