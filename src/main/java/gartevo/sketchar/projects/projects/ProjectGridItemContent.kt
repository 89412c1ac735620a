/*
 * Renders one cell of a lazy project grid, sharing a snapshot selection list with the screen. Each
 * call derives the item's selected and readyToSelect flags from that list, then shows ProjectItem
 * with item animation and a debug mark. In pick mode a tap opens the project; otherwise it toggles
 * the item in the list, which recomposes every cell that reads the list.
 */
package gartevo.sketchar.projects.projects

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.projects.ui.ProjectItem

internal class ProjectGridItemContent(
    private val selectedItems: SnapshotStateList<FeedItem>,
    private val pickMode: Boolean,
    private val onUiEvent: (ProjectEvent) -> Unit,
    private val debugMark: (FeedItem.TimestampedItem) -> String
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, item: FeedItem) {
        // Other FeedItem kinds render nothing in this cell.
        if (item !is FeedItem.TimestampedItem) return
        // True only when an entry with the same id exists, since a null result is not a
        // TimestampedItem.
        val isSelected: Boolean = selectedItems.firstOrNull {
            it is FeedItem.TimestampedItem && it.id == item.id
        } is FeedItem.TimestampedItem

        item.selected = isSelected
        // Turns true for every cell as soon as the list holds one item, for example right after
        // the first toggle.
        item.readyToSelect = pickMode || selectedItems.size > 0
        val onPreviewClick: () -> Unit = {
            if (pickMode) {
                onUiEvent(ProjectEvent.OpenProject(item))
            } else {
                if (item.selected) {
                    // Matches by id, so every entry that shares this id leaves the list.
                    selectedItems.removeIf {
                        it is FeedItem.TimestampedItem && item.id == it.id
                    }
                } else {
                    selectedItems.add(item)
                }
            }
        }

        // animateItem is an extension on LazyGridItemScope, so the scope must be the receiver.
        Box(modifier = with(scope) { Modifier.animateItem() }) {
            ProjectItem(
                item,
                Modifier,
                onProjectClick = { _: Long ->
                    if (pickMode) {
                        onUiEvent(ProjectEvent.OpenProject(item))
                    } else {
                        onPreviewClick()
                    }
                },
                // a long click behaves like a click on the preview
                onLongClick = remember(onPreviewClick) {
                    { _: Long -> onPreviewClick() }
                },
                onShareClick = { onUiEvent(ProjectEvent.ShareProject(it)) }
            )

            DebugMessage(debugMark, item)
        }
    }
}
