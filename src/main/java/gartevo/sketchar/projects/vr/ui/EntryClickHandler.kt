package gartevo.sketchar.projects.vr.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

class EntryClickHandler(
    private val selectedItems: SnapshotStateList<FeedItem>,
    private val entry: FeedItem,
    private val onUiEvent: (ProjectEvent) -> Unit
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        // While a selection is active, a click toggles the entry's selection
        if (selectedItems.size > 0) {
            // selected is read from entry, not from selectedItems, so the two must agree for the
            // toggle to be right.
            if ((entry as FeedItem.SyncItem).selected) {
                selectedItems.removeIf(EntryIdPredicate(entry))
            } else {
                selectedItems.add(entry)
            }
        } else {
            // With nothing selected, a click sends DeleteProject with the entry's own id.
            onUiEvent.invoke(ProjectEvent.DeleteProject((entry as FeedItem.SyncItem).id))
        }
    }
}
