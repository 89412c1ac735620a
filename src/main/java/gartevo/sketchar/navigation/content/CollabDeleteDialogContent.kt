/*
 * Renders the confirm button of the collab entry delete dialog: a text button labelled Delete
 * whose click runs DeleteEntryAction with the shared entry-ID state and the view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import gartevo.sketchar.R
import gartevo.sketchar.onecollab.CollabViewModel

/**
 * deleteEntryId is state owned outside this class; this class only hands it on to the click
 * action.
 */
internal class CollabDeleteDialogContent(
    private val deleteEntryId: MutableState<Long>,
    private val viewModel: CollabViewModel
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = DeleteEntryAction(
                deleteEntryId = deleteEntryId,
                viewModel = viewModel
            ),
            modifier = Modifier.semantics(mergeDescendants = false, properties = DeleteConfirmTagSemantics),
        ) {
            Text(text = stringResource(R.string.delete))
        }
    }
}
