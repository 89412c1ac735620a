/*
 * Writes -1L into the shared delete-entry id state, and repeated calls leave that same value.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

/** Invokes [deleteEntryId] setter with -1L. */
internal class ClearDeleteEntryAction(
    private val deleteEntryId: MutableState<Long>,
) : () -> Unit {
    override fun invoke() {
        deleteEntryId.value = -1L
    }
}
