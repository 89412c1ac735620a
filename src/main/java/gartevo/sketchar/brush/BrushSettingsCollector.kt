package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.state.BrushesPanelState

// Collector for brushes panel state: selects the brush matching the chosen
// settings, or falls back to applying a brush set by name.
internal class BrushSettingsCollector<T>(private val viewModel: BrushViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as BrushesPanelState
        val settings: BrushSettings? = state.selectedBrush
        val v: BrushV2? = if (settings != null) viewModel.brushesHelper.findBrushBySettings(settings) else null
        if (v != null) {
            viewModel.selectBrush(v, BrushChangedCallback(viewModel))
            // Returning here skips the brush-set fallback once a matching brush is selected.
            return
        }
        // Reached when nothing is selected or no brush matched; no selection gives an empty name.
        val name = state.selectedBrush?.name ?: ""
        viewModel.applyBrushSet(name) { }
    }
}
