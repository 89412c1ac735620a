/*
 * Passes each pointer offset to setLayersToolCoords on the view model, without changing it.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.ui.unit.IntOffset

internal class PointerOffsetCallback(
    private val viewModel: LayersGameViewModel,
): (IntOffset) -> Unit {
    override fun invoke(coords: IntOffset) {
        viewModel.setLayersToolCoords(coords)
    }
}
