/*
 * Private wrapper whose Content calls showLayerPanel as an extension inside the stored BoxScope.
 * It passes along the visibility flag and layer menu state that were fixed at construction.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.LayerMenuState

private class LayersPopupContent(
    private val layersPopup: androidx.compose.foundation.layout.BoxScope,
    private val viewModel: BrushViewModel,
    private val layersPanelVisibility: Boolean,
    private val layerMenuState: LayerMenuState,
) {
    @Composable
    fun Content() {
        with(layersPopup) { showLayerPanel(viewModel, layersPanelVisibility, layerMenuState) }
    }
}
