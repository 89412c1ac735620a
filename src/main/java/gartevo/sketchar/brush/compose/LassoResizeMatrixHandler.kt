/*
 * Forwards each transform Matrix it receives straight to the view model as the new selection
 * transform.
 */
package gartevo.sketchar.brush.compose

import android.graphics.Matrix

import gartevo.sketchar.brush.BrushViewModel

class LassoResizeMatrixHandler(private val viewModel: BrushViewModel) : (Matrix) -> Unit {
    override fun invoke(matrix: android.graphics.Matrix) {
        viewModel.setSelectionTransform(matrix)
    }
}
