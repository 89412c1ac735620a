/*
 * Function object that asks the brush view model to begin a selection on each call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushBeginSelectionAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.beginSelection()
    }
}
