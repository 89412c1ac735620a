/*
 * Builds the delete-collab confirmation content by passing G.b a DeleteCollabConfirmAction, a
 * semantics modifier and a prebuilt content lambda.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.G
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import gartevo.sketchar.onecollab.CollabViewModel

@Composable
internal fun DeleteCollabDialogContent(showDeleteCollabConfirm: MutableState<Boolean>, viewModel: CollabViewModel) {
    // With mergeDescendants = false, child semantics stay separate nodes. DeleteConfirmSemantics
    // supplies the properties, and the action shares the showDeleteCollabConfirm flag.
    G.b(DeleteCollabConfirmAction(showDeleteCollabConfirm, viewModel), Modifier.semantics(
        mergeDescendants = false,
        properties = DeleteConfirmSemantics
    ), content = DeleteDialogComposables.lambda_5)
}
