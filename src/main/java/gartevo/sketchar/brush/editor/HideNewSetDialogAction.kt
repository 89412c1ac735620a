/*
 * Returns a callback that sets the new-set dialog flag to false.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.MutableState

fun hideNewSetDialogAction(showNewSetDialog: MutableState<Boolean>): () -> Unit = {
    showNewSetDialog.value = false
}
