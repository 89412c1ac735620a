/*
 * Callback that switches the view model's selected tool to the layer selection kind.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.SelectionKind

internal class SelectLayerTab(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectTool(SelectionKind.LAYER)
    }
}
