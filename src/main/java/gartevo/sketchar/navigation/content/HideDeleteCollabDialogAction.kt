/*
 * Closes the delete-collab confirmation by setting its shared visibility state to false.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

internal class HideDeleteCollabDialogAction(
    private val showDeleteCollabConfirm: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteCollabConfirm.value = false
    }
}
