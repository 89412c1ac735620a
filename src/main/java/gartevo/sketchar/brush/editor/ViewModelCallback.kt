/*
 * Returns a callback that opens the editor for a new brush.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.brush.BrushViewModel

fun viewModelCallback(viewModel: BrushViewModel): () -> Unit = {
    viewModel.openNewBrushEditor()
}
