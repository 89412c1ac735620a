/*
 * A suspend callback that clears the brush editor state in the view model; the brush it receives
 * is not used.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

class BrushLoadedHandler(
    private val viewModel: BrushViewModel
) : suspend (BrushV2) -> Unit {
    override suspend fun invoke(brush: BrushV2) {
        viewModel.clearBrushEditor()
    }
}
