/*
 * Forwards each SelectionShape it receives unchanged to the view model's selectShape; it keeps no
 * state of its own.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.SelectionShape

internal class PanelStateChangeHandler(
    private val viewModel: BrushViewModel
) : Function1<SelectionShape, Unit> {
    override fun invoke(it: SelectionShape) {
        viewModel.selectShape(it)
    }
}
