/*
 * Reacts only to an emitted 1 while messageShown is false: it sets the flag, waits 2000 ms, then
 * emits true on the surface hint flow and makes the hint message state visible.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarHintCollector(
    private val viewModel: BrushViewModel,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == 1 && !viewModel.messageShown) {
            viewModel.messageShown = true
            delay(2000)
            viewModel.surfaceViewHelper.getHintFlow().emit(true)
            viewModel.onTouchCanvasHelper.hintMessageState.value = viewModel.onTouchCanvasHelper.hintMessageState.value.copy(isVisible = true)
        }
    }
}
