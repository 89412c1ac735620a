/*
 * Private suspend wrapper that hands a brush and copy suffix to the view model's duplication.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

private suspend fun duplicateBrush(
    viewModel: BrushViewModel,
    brush: BrushV2,
    copySuffix: String
) {
    viewModel.duplicateBrush(brush, copySuffix)
}
