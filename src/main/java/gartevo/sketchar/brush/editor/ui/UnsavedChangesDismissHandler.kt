/*
 * Closes the unsaved-changes dialog and queues the finishing step instead of calling onDone right
 * away.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class UnsavedChangesDismissHandler(
    private val showUnsavedDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val onDone: (BrushSettings) -> Unit,
    private val viewModel: BrushEditorViewModel,
    private val afterDialog: androidx.compose.runtime.MutableState<(() -> Unit)?>,
) : Function0<Unit> {
    override fun invoke() {
        showUnsavedDialog.value = false
        // The action is stored, not run: AfterDialogCoroutine waits one frame, clears this state
        // and then calls the action.
        afterDialog.value = ConfirmDoneHandler(onDone, viewModel)
    }
}
