/*
 * Shows the projects in a grid, sending refresh, paging and empty-state taps out as project
 * events, and draws each timestamped entry as a project item. Selection lives in the shared
 * selectedItems list. Each item's selected and readyToSelect flags are recomputed from that list
 * while composing, and taps or long presses add or remove entries by id. Entries of other types
 * draw nothing.
 */
package gartevo.sketchar.projects.projects

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.NoContentMessage
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.projects.ui.ProjectItem

@Composable
fun BoxScope.ProjectsGrid(
    scrollState: LazyGridState,
    projects2: SnapshotStateList<FeedItem.TimestampedItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    onUiEvent: (ProjectEvent) -> Unit
) {
    // ShowSettings reloads the projects (and starts a sync), VrTimeout loads the selected tab's
    // next page, Idle goes to the hub, ShareProject opens a project, ExportProject shares its file.
    ProfileGrid(
        scrollState = scrollState,
        list = projects2,
        isLoading = isLoading,
        onRefresh = { onUiEvent.invoke(ProjectEvent.ShowSettings) },
        onLoadMore = { onUiEvent.invoke(ProjectEvent.VrTimeout) },
        emptyContent = {
            NoContentMessage(
                R.string.no_projects,
                R.string.error_empty_projects_message,
                R.string.error_empty_projects_recovery,
                onClick = { onUiEvent.invoke(ProjectEvent.Idle) }
            )
        }
    ) { entry ->
        if (entry is FeedItem.TimestampedItem) {
            // Matching is by id, not object identity, so an entry sent again as a new object with
            // the same id stays selected.
            val isSelected =
                selectedItems.any { it is FeedItem.TimestampedItem && it.id == entry.id }
            // The flags are written onto the entry while composing, and the click handlers read
            // entry.selected to choose between adding and removing.
            entry.selected = isSelected
            // If even one project is selected, every item becomes ready to select.
            entry.readyToSelect = selectedItems.isNotEmpty()

            ProjectItem(
                data = entry,
                modifier = Modifier.animateItem(),
                onProjectClick = {
                    if (selectedItems.isNotEmpty()) {
                        // Once a selection exists, a tap toggles selection instead of
                        // opening the project.
                        if (entry.selected) {
                            // removeIf drops every entry with this id, so duplicate additions are
                            // all cleared at once.
                            selectedItems.removeIf { it is FeedItem.TimestampedItem && entry.id == it.id }
                        } else {
                            // Because selectedItems is a snapshot list, adding to it triggers
                            // recomposition, which refreshes every item's flags.
                            selectedItems.add(entry)
                        }
                    } else {
                        // With nothing selected, a tap opens the project.
                        onUiEvent.invoke(ProjectEvent.ShareProject(entry.id))
                    }
                },
                onLongClick = {
                    if (entry.selected) {
                        // A long press toggles selection even when nothing is selected, so it is
                        // how a selection starts.
                        selectedItems.removeIf { it is FeedItem.TimestampedItem && entry.id == it.id }
                    } else {
                        selectedItems.add(entry)
                    }
                },
                onShareClick = { onUiEvent.invoke(ProjectEvent.ExportProject(it)) }
            )
        }
    }
}
