/*
 * Passes each emitted boolean unchanged to the view model's markHintShown.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

internal class ToggleStateCollector(
    private val viewModel: BrushViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.markHintShown(value)
    }
}
