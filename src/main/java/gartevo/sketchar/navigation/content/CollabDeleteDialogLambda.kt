/*
 * Composable body that shows up to two dialogs, driven by two MutableState values that it shares
 * with the actions and button content it builds. The entry dialog appears while deleteEntryId
 * holds anything but -1. The collab dialog appears while showDeleteCollabConfirm is true. The two
 * checks are independent, so both dialogs can be emitted in the same pass. Each dialog gets a
 * dismiss action that is remembered once, plus confirm and dismiss content built from the same
 * states and viewModel.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import gartevo.sketchar.onecollab.CollabViewModel

internal class CollabDeleteDialogLambda(
    private val deleteEntryId: MutableState<Long>,
    private val showDeleteCollabConfirm: MutableState<Boolean>,
    private val viewModel: CollabViewModel,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags match the checked pattern and the composer reports skipping, the previous
        // output is kept and nothing below runs.
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1120387389)
            // -1 means no entry. Any other id, including 0 or other negative values, opens the
            // entry dialog.
            if (deleteEntryId.value != -1L) {
                composer.startReplaceableGroup(1120387475)
                val lDeleteEntryId = deleteEntryId
                // The dismiss action is created only once and then kept in composition. Later
                // passes reuse the instance holding the deleteEntryId state object seen when it
                // was first built.
                var resetAction = composer.rememberedValue()
                if (resetAction === Composer.Empty) {
                    resetAction = DeleteEntryResetAction(deleteEntryId = lDeleteEntryId)
                    composer.updateRememberedValue(resetAction)
                }
                val onDismissRequest = resetAction as () -> Unit
                composer.endReplaceableGroup()
                // The confirm and dismiss content objects are constructed anew on every pass with
                // the current state and viewModel, unlike the remembered dismiss action.
                val confirmButton = androidx.compose.runtime.internal.g.b(
                    -56173040, composer,
                    CollabDeleteDialogContent(deleteEntryId = deleteEntryId, viewModel = viewModel)
                )
                val dismissButton = androidx.compose.runtime.internal.g.b(
                    -304141234, composer,
                    DeleteEntryContent(deleteEntryId = deleteEntryId)
                )
                // The entry dialog receives the remembered dismiss action, the confirm and dismiss
                // content, and two fixed pieces from DeleteDialogComposables. The remaining slots
                // are null or zero.
                androidx.compose.material3.l.a(
                    onDismissRequest, confirmButton, null, dismissButton,
                    DeleteDialogComposables.lambda_3, DeleteDialogComposables.lambda_4,
                    null, 0L, 0L, 0L, 0L, 0.0f, null,
                    composer, 1772598, 16276
                )
            }
            // This group is closed whether or not the entry dialog was emitted, so start and end
            // calls stay paired.
            composer.endReplaceableGroup()
            if (showDeleteCollabConfirm.value) {
                composer.startReplaceableGroup(1120388655)
                // This follows the same remember pattern as above: the hide action is made once
                // and keeps the showDeleteCollabConfirm state from first composition.
                var hideAction = composer.rememberedValue()
                if (hideAction === Composer.Empty) {
                    hideAction = HideDeleteCollabDialogAction(showDeleteCollabConfirm = showDeleteCollabConfirm)
                    composer.updateRememberedValue(hideAction)
                }
                val onDismissRequest = hideAction as () -> Unit
                composer.endReplaceableGroup()
                val confirmButton = androidx.compose.runtime.internal.g.b(
                    -129873273, composer,
                    DeleteCollabDialogContent(showDeleteCollabConfirm = showDeleteCollabConfirm, viewModel = viewModel)
                )
                val dismissButton = androidx.compose.runtime.internal.g.b(
                    2090860869, composer,
                    CollabDeleteCancelButton(showDeleteCollabConfirm = showDeleteCollabConfirm)
                )
                androidx.compose.material3.l.a(
                    onDismissRequest, confirmButton, null, dismissButton,
                    DeleteDialogComposables.lambda_7, DeleteDialogComposables.lambda_8,
                    null, 0L, 0L, 0L, 0L, 0.0f, null,
                    composer, 1772598, 16276
                )
            }
        }
    }

}
