/*
 * Callback that applies the chosen blend mode to the current layer through the brush view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.BrushViewModel

internal class BrushModeChangeAction(private val viewModel: BrushViewModel) : ((BlendMode) -> Unit) {
    override fun invoke(mode: BlendMode) {
        viewModel.setLayerBlendMode(mode)
    }
}
