/*
 * Duplicates a brush with the given name suffix, launched in the passed scope, but only when the
 * bought flag is set. Otherwise no copy is made and the view model is asked to sync instead.
 */
package gartevo.sketchar.brush.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

internal class CopyBrushIfBoughtAction(
    private val viewModel: BrushViewModel,
    private val scope: CoroutineScope,
    private val copySuffix: String
) : (BrushV2) -> Unit {
    override fun invoke(brush: BrushV2) {
        if (NavigationHelper.boughtState.value) {
            scope.launch {
                viewModel.duplicateBrush(
                    brush,
                    copySuffix
                )
            }
        } else {
            viewModel.onSyncRequested()
        }
    }
}
