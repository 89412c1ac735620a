/*
 * Builds a callback that takes a set title, hides the dialog flag, then creates the set in a
 * coroutine.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.BrushViewModel

fun confirmNewSetAction(
    scope: CoroutineScope,
    showNewSetDialog: MutableState<Boolean>,
    viewModel: BrushViewModel
): (String) -> Unit = { title ->
    showNewSetDialog.value = false
    scope.launch {
        // The title is passed on unchanged; no trimming happens here.
        viewModel.createBrushSet(title)
    }
}
