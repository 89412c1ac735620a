/*
 * Syncs selectedItems to selectedIds: it keeps only TimestampedItems with selected ids, then
 * appends each selected source item not yet present.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.projects.ProjectsSource

internal fun ProjectsSelectionSync(
    selectedIds: List<Long>,
    selectedItems: SnapshotStateList<FeedItem>,
    source: ProjectsSource,
) {

    val selectedIdsSet = selectedIds.toHashSet()

    // Entries that are not TimestampedItems are removed too, because the filter returns true for
    // them.
    selectedItems.removeAll(ExcludeSelectedProjectsFilter(selectedIdsSet))
    source.list.forEach { item ->

        if (!selectedIdsSet.contains(item.id))
            return@forEach

        // Checking first avoids a second copy of an id that removeAll kept, such as id 5 already
        // selected.
        val notYetSelected = selectedItems.none { selected ->

            val timestamped = selected as? FeedItem.TimestampedItem
            timestamped?.id == item.id
        }

        if (notYetSelected)
            selectedItems.add(item)
    }
}
