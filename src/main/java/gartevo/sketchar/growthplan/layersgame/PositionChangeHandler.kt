/*
 * Forwards a drag's from and to indices to the view model's moveLayer.
 */
package gartevo.sketchar.growthplan.layersgame

internal fun positionChangeHandler(viewModel: LayersGameViewModel): (Int, Int) -> Unit =
    { from, to -> viewModel.moveLayer(from, to) }
