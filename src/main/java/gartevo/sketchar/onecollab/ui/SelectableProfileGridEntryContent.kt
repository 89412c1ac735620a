/*
 * Supplies per-item grid content that shows each public entry as a SelectableEntryItem; other
 * FeedItem subtypes render nothing.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.profile.portfolio.ui.SelectableEntryItem

@Composable
internal fun SelectableProfileGridEntryContent(
    selectedList: SnapshotStateList<Long>,
    onUiEvent: (CollabAction) -> Unit,
): @Composable LazyGridItemScope.(FeedItem) -> Unit = { entry ->
    if (entry is FeedItem.PublicEntry) {
        // selected is a contains lookup on selectedList, read during composition, so a change to
        // the list recomposes the item. For example, ids [3, 7] with entry id 7 give true, and id
        // 5 gives false.
        SelectableEntryItem(
            item = FeedItem.SelectionItem(
                id = entry.id,
                imageUrl = entry.imageUrl,
                position = entry.position,
                selected = selectedList.contains(entry.id),
            ),
            modifier = Modifier.b(),
            onClick = { onUiEvent(CollabAction.ShowProfile(it)) },
        )
    }
}
