/*
 * Long-press handler that toggles entry in selectedItems. The Long id argument is not used, and
 * entry must be a SyncItem.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

class EntryLongClickHandler(
    private val entry: FeedItem,
    private val selectedItems: SnapshotStateList<FeedItem>
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        // The branch follows entry's own selected flag, not whether selectedItems already holds
        // it. Removal drops every item with entry's id.
        if ((entry as FeedItem.SyncItem).selected) {
            selectedItems.removeIf(EntryIdMatcher(entry))
        } else {
            selectedItems.add(entry)
        }
    }
}
