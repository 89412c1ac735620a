package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollector(
    private val viewModel: HubViewModel
) : FlowCollector<Boolean> {
    // Any emitted value triggers a reload of the VR list.
    override suspend fun emit(value: Boolean) {
        viewModel.vrSource.reload(0)
    }
}
