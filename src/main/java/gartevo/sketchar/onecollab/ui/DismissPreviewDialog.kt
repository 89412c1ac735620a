/*
 * Closes the preview dialog by setting its shared visibility flag to false.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

private class DismissPreviewDialog(
    private val showPreviewDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPreviewDialog.value = false
    }
}
