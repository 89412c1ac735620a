/*
 * Resets the shared delete entry id to -1, which hides the entry delete dialog.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

class ClearDeleteEntryAction2(
    private val deleteEntryId: MutableState<Long>
) : () -> Unit {

    override fun invoke() {
        deleteEntryId.value = -1
    }
}
