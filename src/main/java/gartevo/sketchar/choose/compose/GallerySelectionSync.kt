/*
 * Syncs selectedItems to selectedIds: it keeps only SyncItems with selected ids, then appends each
 * selected source item not yet present.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.photogallery.photogallery.PhotoGalleryLoader

internal fun GallerySelectionSync(
    selectedIds: List<Long>,
    selectedItems: SnapshotStateList<FeedItem>,
    source: PhotoGalleryLoader,
) {

    val selectedIdsSet = selectedIds.toHashSet()

    // Entries that are not SyncItems are removed too, because the filter returns true for them.
    selectedItems.removeAll(ExcludeSelectedPhotosFilter(selectedIdsSet))
    source.list.forEach { item ->

        if (!selectedIdsSet.contains(item.id))
            return@forEach

        // Checking first avoids a second copy of an id that removeAll kept, such as id 5 already
        // selected.
        val notYetSelected = selectedItems.none { selected ->

            val synced = selected as? FeedItem.SyncItem
            synced?.id == item.id
        }

        if (notYetSelected)
            selectedItems.add(item)
    }
}
