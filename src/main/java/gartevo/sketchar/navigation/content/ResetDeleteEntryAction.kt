/*
 * Click action that writes -1 into the shared deleteEntryId state each time it runs.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

class ResetDeleteEntryAction(
    private val deleteEntryId: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        deleteEntryId.value = -1
    }
}
