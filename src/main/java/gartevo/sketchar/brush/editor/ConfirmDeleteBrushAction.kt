/*
 * Builds a confirm callback for deleting a brush: it clears the pending brush, then deletes it in
 * a coroutine.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

fun confirmDeleteBrushAction(
    scope: CoroutineScope,
    brushToDelete: MutableState<BrushV2?>,
    viewModel: BrushViewModel,
    brush: BrushV2
): () -> Unit = {
    brushToDelete.value = null
    scope.launch {
        viewModel.deleteBrush(brush)
    }
}
