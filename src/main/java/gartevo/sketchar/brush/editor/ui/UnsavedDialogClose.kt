/*
 * Closes the unsaved-changes dialog and queues onClose as the follow-up action.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState

internal class UnsavedDialogClose(
    private val onClose: () -> Unit,
    private val showUnsavedDialog: MutableState<Boolean>,
    private val afterDialog: MutableState<(() -> Unit)?>
) : () -> Unit {

    override fun invoke() {
        showUnsavedDialog.value = false
        // Stores onClose in afterDialog instead of calling it, so it runs only when other code
        // reads that state.
        afterDialog.value = onClose
    }
}
