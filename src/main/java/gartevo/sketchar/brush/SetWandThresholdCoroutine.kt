/*
 * Takes the view model's pending wand threshold and clears it, then computes that threshold's
 * contour. When a contour exists, it selects that area through SelectWandAreaContinuation. A null
 * contour moves straight on to the next pending index.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.coroutineScope

internal class SetWandThresholdCoroutine(private val viewModel: BrushViewModel) {
    suspend fun invokeSuspend() {
        // Keep handling thresholds queued while a previous contour was being computed.
        while (true) {
            val idx = viewModel.pendingWandIndex ?: break
            viewModel.clearPendingWandIndex()
            val contour = viewModel.magicWandHelper.contourForThreshold(idx) ?: continue
            (coroutineScope { SelectWandAreaContinuation(viewModel, contour).invokeSuspend(Unit) })
        }
    }
}
