/*
 * Resets deleteEntryId to -1 on each call; writing Compose state makes its readers recompose.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

class DeleteEntryResetAction(
    private val deleteEntryId: MutableState<Long>,
) : () -> Unit {
    override fun invoke() {
        deleteEntryId.value = -1L
    }
}
