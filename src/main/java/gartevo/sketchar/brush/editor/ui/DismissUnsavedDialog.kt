/*
 * Hides the unsaved-changes dialog by setting its shared Compose flag to false.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState

internal class DismissUnsavedDialog(
    private val showUnsavedDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() { showUnsavedDialog.value = false }
}
