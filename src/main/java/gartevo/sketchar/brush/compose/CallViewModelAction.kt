/*
 * Builds a no-argument callback that adds a layer through the given view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

@Suppress("FunctionName")
private fun CallViewModelAction(viewModel: BrushViewModel): () -> Unit =
    {
        viewModel.addLayer()
    }
