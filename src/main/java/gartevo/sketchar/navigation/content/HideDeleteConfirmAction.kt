/*
 * Hides the delete-collab confirmation by setting its shared flag to false.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

internal class HideDeleteConfirmAction(
    private val showDeleteCollabConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteCollabConfirm.value = false
    }
}
