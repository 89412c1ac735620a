/*
 * Shows the profile's media as a grid and manages multi-selection through the shared selectedItems
 * list. Each time an item is drawn, its selected and readyToSelect flags are recomputed from that
 * list. Refresh, load-more and the empty-state action are passed up as ProfileUIEvent values.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.NoContentMessage
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.projects.photogallery.photogallery.ui.GalleryItem

@Composable
fun BoxScope.GalleryGrid(
    scrollState: LazyGridState,
    medias2: SnapshotStateList<ProfileItem.Media>,
    selectedItems: SnapshotStateList<ProfileItem>,
    isLoading: State<Boolean>,
    onUiEvent: (ProfileUIEvent) -> Unit
) {
    ProfileGrid(
        state = scrollState,
        items = medias2,
        isFetching = isLoading,
        orientation = 3,
        onRefresh = { onUiEvent(ProfileUIEvent.onGalleryRefresh) },
        onFetchMore = { onUiEvent(ProfileUIEvent.onLoadMoreClick) },
        emptyMessage = {
            NoContentMessage(
                title = R.string.no_photos,
                message = R.string.error_empty_gallery_message,
                actionText = R.string.error_empty_gallery_recovery,
                onActionClick = {
                    onUiEvent(ProfileUIEvent.GoToHubClick)
                }
            )
        }
    ) { item ->
        if (item is ProfileItem.Media) {
            // Matches by id rather than by instance, so an item counts as selected even if the
            // list holds a different object with the same id.
            val isSelectedItem = selectedItems.find { it is ProfileItem.Media && it.id == item.id }
            item.selected = isSelectedItem != null
            // Any single selection turns on readyToSelect for every item. For example, with one
            // item selected, all of them report readyToSelect.
            item.readyToSelect = selectedItems.isNotEmpty()
            val itemModifier = Modifier.animateItem()
            GalleryItem(
                media = item,
                modifier = itemModifier,
                onMediaClick = {
                    // While a selection is active, a tap toggles the item instead of opening it
                    if (selectedItems.isNotEmpty()) {
                        if (item.selected) {
                            // Removes by id, so it also drops any copies with the same id.
                            selectedItems.removeIf { it is ProfileItem.Media && item.id == it.id }
                        } else {
                            // The item was not found by id, so adding it here cannot create a
                            // duplicate entry.
                            selectedItems.add(item)
                        }
                    } else {
                        // Only the id is sent; the caller decides how to open the media.
                        onUiEvent(ProfileUIEvent.OnMediaClick(item.id))
                    }
                },
                onSelectToggle = {
                    if (item.selected) {
                        selectedItems.removeIf { it is ProfileItem.Media && item.id == it.id }
                    } else {
                        selectedItems.add(item)
                    }
                }
            )
        }
    }
}
