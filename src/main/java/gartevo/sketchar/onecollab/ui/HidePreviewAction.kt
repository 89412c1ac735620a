/*
 * A click callback that closes the preview dialog by setting the shared showPreviewDialog state to
 * false.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

private class HidePreviewAction(private val showPreviewDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPreviewDialog.value = false
    }

}
