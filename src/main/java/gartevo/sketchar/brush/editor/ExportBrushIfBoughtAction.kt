/*
 * Exports and shares a brush in the given scope when the bought flag is set. Otherwise it requests
 * a sync from the view model, the same check the copy action uses.
 */
package gartevo.sketchar.brush.editor

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

internal class ExportBrushIfBoughtAction(
    private val viewModel: BrushViewModel,
    private val scope: CoroutineScope,
    private val context: Context
) : (BrushV2) -> Unit {
    override fun invoke(brush: BrushV2) {
        if (NavigationHelper.boughtState.value) {
            scope.launch {
                exportAndShare(
                    viewModel,
                    brush,
                    context
                )
            }
        } else {
            viewModel.onSyncRequested()
        }
    }
}
