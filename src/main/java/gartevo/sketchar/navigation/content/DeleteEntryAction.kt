/*
 * Turns a pending entry id held in Compose state into a one-shot click event for the collab view
 * model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabViewModel

internal class DeleteEntryAction(
    private val deleteEntryId: MutableState<Long>,
    private val viewModel: CollabViewModel,
) : () -> Unit {
    override fun invoke() {
        // The id is read before the state is reset to -1L, so the event carries the stored id and
        // not -1.
        val id = deleteEntryId.value
        deleteEntryId.value = -1L
        viewModel.handleEvent(CollabAction.ContestEntryClicked(id))
    }
}
