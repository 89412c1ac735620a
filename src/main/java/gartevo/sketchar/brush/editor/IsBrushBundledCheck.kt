/*
 * Reports whether a brush is bundled by looking up its local id. When the view model's brush
 * library is null, every brush counts as bundled.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

internal class IsBrushBundledCheck(
    private val viewModel: BrushViewModel
) : (BrushV2) -> Boolean {
    override fun invoke(it: BrushV2): Boolean {
        return viewModel.brushLibrary?.isBundled(it.localId) ?: true
    }
}
