/*
 * A click callback that opens the preview dialog by setting its shared flag to true.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

private class ShowPreviewAction(private val showPreviewDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showPreviewDialog.value = true }
}
