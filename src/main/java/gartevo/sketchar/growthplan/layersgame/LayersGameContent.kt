/*
 * A composable content lambda that draws LayersList from the layer states fixed at construction.
 * Showing a changed list therefore needs a new instance.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.growthplan.layersgame.ui.LayersList

internal class LayersGameContent(
    private val layersState: List<LayerState>,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LayersList(layersState)
    }
}
