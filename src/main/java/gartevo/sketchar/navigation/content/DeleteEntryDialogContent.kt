/*
 * Composable dialog body with a single cancel button; clicking it runs ResetDeleteEntryAction on
 * the shared deleteEntryId state.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DeleteEntryDialogContent(
    private val deleteEntryId: MutableState<Long>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps one action instance across recompositions.
        TextButton(
            onClick = remember { ResetDeleteEntryAction(deleteEntryId) },
            content = DeleteDialogComposables.cancelButton
        )
    }
}
