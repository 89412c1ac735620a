/*
 * Confirms the delete-collab dialog: it hides the dialog by clearing its MutableState flag, then
 * sends an action to the view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabViewModel

internal class DeleteCollabConfirmAction(
    private val showDeleteCollabConfirm: MutableState<Boolean>,
    private val viewModel: CollabViewModel,
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before the view model call, so the dialog is already hidden even if
        // handleEvent throws.
        showDeleteCollabConfirm.value = false
        viewModel.handleEvent(CollabAction.Join)
    }
}
