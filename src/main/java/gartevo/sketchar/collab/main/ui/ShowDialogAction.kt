/*
 * A no-argument callback that sets showDialog to true; it never sets it back to false.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.runtime.MutableState

private class ShowDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
