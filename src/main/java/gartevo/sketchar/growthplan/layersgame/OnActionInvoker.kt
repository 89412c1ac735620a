/*
 * Wraps the view model's layers panel action as a callback with no arguments.
 */
package gartevo.sketchar.growthplan.layersgame

internal fun onActionInvoker(viewModel: LayersGameViewModel): () -> Unit = { viewModel.onLayersPanelAction() }
