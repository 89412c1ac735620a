/*
 * Click handler for a project entry: it shares the entry's project, or calls select instead when
 * pick mode is on or any items are already selected.
 */
package gartevo.sketchar.projects.projects

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectItemClick(
    private val pickMode: Boolean,
    private val selectedItems: SnapshotStateList<FeedItem>,
    private val select: () -> Unit,
    private val onUiEvent: (ProjectEvent) -> Unit,
    private val entry: FeedItem,
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        if (!pickMode && selectedItems.size <= 0) {
            // Shares using the entry's own id rather than the id argument, so entry must be a
            // TimestampedItem or the cast throws.
            onUiEvent(ProjectEvent.ShareProject((entry as FeedItem.TimestampedItem).id))
        } else {
            select()
        }
    }
}
