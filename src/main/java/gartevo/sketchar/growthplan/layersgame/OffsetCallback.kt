/*
 * Forwards an element id, a layer id and an offset to setInstrumentPanelCoords on the view model,
 * unchanged and in that order.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.ui.unit.IntOffset

internal class OffsetCallback(
    private val viewModel: LayersGameViewModel,
): (Int, Int, IntOffset) -> Unit {
    override fun invoke(elementId: Int, layerId: Int, offset: IntOffset) {
        viewModel.setInstrumentPanelCoords(elementId, layerId, offset)
    }
}
