/*
 * Reports the entry's id for deletion, then closes the menu through the shared expanded state.
 */
package gartevo.sketchar.profile.portfolio.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem.PublicEntry

internal class DeleteEntryAction(
    private val onEntryDeleteListener: (Long) -> Unit,
    private val data: PublicEntry?,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Null data throws here, before the menu closes.
        onEntryDeleteListener.invoke(data!!.id.toLong())
        expanded.value = false
    }
}
