/*
 * Renders the block dialog's confirm button as a composable function object; clicking it runs
 * ConfirmBlockAction with this dialog's flag, view model and actions.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.contestentry.ContestEntryViewModel

class BlockConfirmDialog(
    private val showBlockConfirm: MutableState<Boolean>,
    private val viewModel: ContestEntryViewModel,
    private val actions: ContestEntryActions,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextButton(
            onClick = ConfirmBlockAction(showBlockConfirm, viewModel, actions),
            content = ContestEntrySingletons.yesButtonText
        )
    }
}
