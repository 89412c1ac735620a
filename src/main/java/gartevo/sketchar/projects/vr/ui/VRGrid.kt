/*
 * Renders VR media in a two-column grid with pull-to-refresh and load-more, forwarding those
 * actions and plain taps to the caller as ProjectsUIEvent values. A shared selectedItems list
 * drives multi-selection. Each item's selected and readyToSelect flags are recomputed from that
 * list whenever the item is drawn, and taps or long-presses change the list.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.base.L
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.projects.photogallery.photogallery.ui.GalleryItem

@Composable
fun BoxScope.VRGrid(
    scrollState: LazyGridState,
    vrMedias: SnapshotStateList<DataListItem.Media>,
    selectedItems: SnapshotStateList<DataListItem>,
    preitem: (@Composable LazyGridItemScope.() -> Unit)? = null,
    isLoading: State<Boolean>,
    onUiEvent: (ProjectsUIEvent) -> Unit,
) {
    L.d("ProfileGridVRGrid", "count:${vrMedias.size}")
    // Two columns in both orientations, and an empty list shows nothing.
    ProfileGrid(
        scrollState = scrollState,
        data = vrMedias,
        isLoading = isLoading,
        span = 2,
        spanLandscape = 2,
        onRefresh = {
            onUiEvent.invoke(ProjectsUIEvent.onVRRefresh)
        },
        onLoadMore = {
            onUiEvent.invoke(ProjectsUIEvent.onLoadMoreClick)
        },
        pullToRefreshEnabled = true,
        preItem = preitem,
        emptyContent = { },
        itemContent = { entry: DataListItem ->
            if(entry is DataListItem.Media){
                // sync the selection flags of the item with the current selection
                entry.also {
                    // Matching is by id rather than by instance, so a different Media object with
                    // the same id still counts as selected.
                    selectedItems.firstOrNull { selected -> selected is DataListItem.Media && selected.id == it.id }.also { selected ->
                        it.selected = selected!=null
                    }
                    // Every visible item gets readyToSelect once any item is selected, not only
                    // the selected ones.
                    it.readyToSelect = selectedItems.size > 0
                }
                GalleryItem(
                    itemMedia = entry,
                    modifier = Modifier.animateItem(),
                    onCLick = {
                        if(selectedItems.size > 0) {
                            if (entry.selected) {
                                // removeIf drops every entry with this id, so duplicates are
                                // cleared together.
                                selectedItems.removeIf { selected -> selected is DataListItem.Media && entry.id == selected.id }
                            } else {
                                selectedItems.add(entry)
                            }
                        } else {
                            // With no selection, the tap opens the media by its id.
                            onUiEvent.invoke(ProjectsUIEvent.OnMediaClick(entry.id))
                        }
                    },
                    onLongClick = {
                        if (entry.selected) {
                            selectedItems.removeIf { selected -> selected is DataListItem.Media && entry.id == selected.id }
                        } else {
                            selectedItems.add(entry)
                        }
                    }
                )
            }
        },
    )
}
