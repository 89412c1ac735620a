package gartevo.sketchar.brush.editor

import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

/**
 * Tapping a brush opens the editor on that existing brush.
 */
fun selectBrushAction(viewModel: BrushViewModel): (BrushV2) -> Unit = { brush ->
    viewModel.openBrushEditor(brush)
}
