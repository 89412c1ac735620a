/*
 * Builds the new-set click handler, which branches on NavigationHelper.boughtState.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.MutableState
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.NavigationHelper

/** Создание набора / импорт: для не-Pro — onSyncRequested(). */
fun newSetClickAction(
    viewModel: BrushViewModel,
    showNewSetDialog: MutableState<Boolean>
): () -> Unit = {
    if (NavigationHelper.boughtState.value) {
        // When bought, this opens the title dialog.
        showNewSetDialog.value = true
    } else {
        // When not bought, no dialog opens, and the view model gets a sync request instead.
        viewModel.onSyncRequested()
    }
}
