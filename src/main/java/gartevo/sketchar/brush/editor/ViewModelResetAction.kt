/*
 * A no-argument callback that clears the brush editor state in the view model, like
 * BrushLoadedHandler but without a brush argument.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.brush.BrushViewModel

class ViewModelResetAction(
    private val viewModel: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearBrushEditor()
    }
}
