/*
 * Writes each collected boolean straight into the view model's _bucketActive state, replacing the
 * previous value.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

internal class ExtrasFlagCollector(
    private val viewModel: BrushViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._bucketActive.value = value
    }
}
