package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.state.OpacityPanelState

// Collector for opacity panel state; passes its values to the surface helper.
internal class BrushStateCollector<T>(private val viewModel: BrushViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as OpacityPanelState
        viewModel.surfaceViewHelper.setTemplateOpacity(state.opacityValue)
        // A null lines value leaves the surface's line setting unchanged.
        val number: Number? = state.linesValue
        if (number != null) {
            // Any Number type is accepted and converted to Float.
            viewModel.surfaceViewHelper.setLinesOpacity(number.toFloat())
        }
    }
}
