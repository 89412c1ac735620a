/*
 * Wraps BrushViewModel.setTouchCanvasIndex as an (Int) -> Unit callback that forwards each index.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class IndexChangeHandler(
    private val viewModel: BrushViewModel
) : (Int) -> Unit {
    override fun invoke(canvasIndex: Int) {
        viewModel.setTouchCanvasIndex(canvasIndex)
    }
}
