/*
 * On each true value, resets both the project and VR sources; false values are ignored.
 */
package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector

internal class ResetOnTrueCollector(
    private val viewModel: HubViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        viewModel.projectSource.reset()
        viewModel.vrSource.reset()
    }
}
