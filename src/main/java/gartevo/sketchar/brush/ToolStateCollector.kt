package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.state.OpacityPanelState

// Collector for opacity panel state; passes the opacity to the layers helper.
internal class ToolStateCollector<T>(private val viewModel: BrushViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws on any other state type; only opacity goes to layers.
        val state = value as OpacityPanelState
        viewModel.layersHelper.setLayerOpacity(state.opacityValue)
    }
}
