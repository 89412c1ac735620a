/*
 * Suspending helper that emits a Dismiss effect into the view model's brush event flow, so it must
 * be called from a coroutine.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.ViewEffect

internal suspend fun CollectBrushEvents(viewModel: BrushViewModel) {
    viewModel.brushEventFlow.emit(value = ViewEffect.Dismiss)
}
