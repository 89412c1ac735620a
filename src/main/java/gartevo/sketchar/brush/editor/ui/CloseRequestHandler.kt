/*
 * Used as the editor's close callback: when isDirty is true it raises the unsaved-changes dialog
 * instead of closing. It reads isDirty at each click, so the current value decides.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class CloseRequestHandler(
    private val onClose: () -> Unit,
    private val isDirty: State<Boolean>,
    private val showUnsavedDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isDirty.value) showUnsavedDialog.value = true
        else onClose()
    }
}
