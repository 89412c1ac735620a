/*
 * Holds the Text composables used as titles, messages and button labels in delete-confirmation
 * dialogs, each stored once in an object so callers pass the same lambda instance on every
 * recomposition. Each lambda reads its string resource when it composes, so the text follows the
 * current configuration.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R

// Cached singleton composable lambdas for delete dialog buttons and texts,
// hoisted here so the lambda object identity is stable across recompositions.
internal object DeleteDialogComposables {
    /**
     * The RowScope receiver lets these fit directly into a button's content slot.
     */
    val viewPhotoDeleteButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.viewphoto_delete)) }
    val cancelButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    /**
     * Plain no-receiver lambdas fit dialog title and text slots.
     */
    val contestEntryDeleteTitle: @Composable () -> Unit = { Text(stringResource(R.string.contest_entry_delete_confirmation_title)) }
    val contestEntryDeleteMessage: @Composable () -> Unit = { Text(stringResource(R.string.contest_entry_delete_confirmation_message)) }
    val viewPhotoDeleteButtonAlt: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.viewphoto_delete)) }
    /**
     * Shows the same string as cancelButton but is a separate instance; CollabDeleteCancelButton
     * uses this one.
     */
    val cancelButtonAlt: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    val collabDeleteConfirmation: @Composable () -> Unit = { Text(stringResource(R.string.collab_delete_confirmation)) }
    val hubProjectsDeleteMessageTitle: @Composable () -> Unit = { Text(stringResource(R.string.hub_projects_delete_message_title)) }
}
