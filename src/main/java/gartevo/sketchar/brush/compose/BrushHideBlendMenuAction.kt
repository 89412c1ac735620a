/*
 * Function object that hides the blend menu through the brush view model on each call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushHideBlendMenuAction(private val viewModel: BrushViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.hideBlendMenu()
    }
}
