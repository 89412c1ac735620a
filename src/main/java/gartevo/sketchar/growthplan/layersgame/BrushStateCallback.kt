/*
 * Serves as an (EditTarget) -> Unit handler that passes each edit target to showColorPalette on
 * the view model.
 */
package gartevo.sketchar.growthplan.layersgame

import gartevo.sketchar.brush.state.EditTarget

internal class BrushStateCallback(
    private val viewModel: LayersGameViewModel,
): (EditTarget) -> Unit {
    override fun invoke(editTarget: EditTarget) {
        viewModel.showColorPalette(editTarget)
    }
}
