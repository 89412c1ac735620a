/*
 * Callback object that clears the view model's current selection each time it is invoked.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class LassoOutsideClickHandler(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearSelection()
    }
}
