/*
 * Wraps a composable dialog button as a callable object. Invoking it draws the button with
 * DeleteEntryClickHandler as its click action and BackButtonComposable.dialogContent as its
 * content. The click handler is tied to the shared deleteEntryId state and the view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.G
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import gartevo.sketchar.onecontest.OneContestViewModel

class DeleteEntryDialogLambda(
    private val deleteEntryId: MutableState<Long?>,
    private val viewModel: OneContestViewModel,
) {
    @Composable
    operator fun invoke() {
        // Button that confirms deleting the entry; every other button option stays at its default
        G.b(
            DeleteEntryClickHandler(deleteEntryId, viewModel),
            null,
            false,
            null,
            null,
            null,
            BackButtonComposable.dialogContent,
            currentComposer,
            805306368,
            510,
        )
    }
}
