package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.withFrameNanos

/**
 * Runs a pending action one frame after being launched.
 */
internal class AfterDialogCoroutine(
    private val action: () -> Unit,
    private val afterDialog: androidx.compose.runtime.MutableState<(() -> Unit)?>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Wait one frame so the dialog is gone before the pending action runs
        withFrameNanos(LongNoOpCallback)
        // This is cleared before action runs, so a new pending action set by action survives.
        afterDialog.value = null
        action()
    }
}
