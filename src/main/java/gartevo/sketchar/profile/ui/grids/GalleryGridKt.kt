/*
 * Shows the gallery's synced items in a ProfileGrid and handles multi-select through the shared
 * selectedItems list. Each cell's selected flag is recomputed from that list on every composition,
 * and taps or long presses add or remove entries. In pick mode, taps and long presses report the
 * item id through onPick instead.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.ProfileSection
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.projects.photogallery.photogallery.ui.ProjectItem

@Composable
fun BoxScope.GalleryGrid(
    scrollState: LazyGridState,
    medias2: SnapshotStateList<FeedItem.SyncItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit,
    pickMode: Boolean = false,
    onPick: ((Long) -> Unit)? = null,
) {
    // Refresh and load-more go out as the Paste and Print events, and the empty state's button
    // sends Refresh.
    ProfileGrid(
        scrollState = scrollState,
        list = medias2,
        isLoading = isLoading,
        columns = integerResource(R.integer.gallery_columns),
        onRefresh = { onUiEvent(ProfileUiEvent.Paste) },
        onLoadMore = { onUiEvent(ProfileUiEvent.Print) },
        emptyContent = {
            ProfileSection(
                titleId = R.string.no_photos,
                subtitleId = R.string.error_empty_gallery_message,
                buttonId = R.string.error_empty_gallery_recovery,
                onClick = {
                    onUiEvent(ProfileUiEvent.Refresh)
                }
            )
        }
    ) { item ->
        val entry: FeedItem = item

        // Matching is by id among SyncItem entries only, so the flag always mirrors selectedItems
        // and is never kept on the item.
        val match = selectedItems.firstOrNull { s -> s is FeedItem.SyncItem && s.id == item.id }
        item.selected = match is FeedItem.SyncItem
        // Items become selectable in pick mode or once a selection has started
        item.readyToSelect = pickMode || selectedItems.isNotEmpty()

        val baseModifier = Modifier
            .animateItem()
        ProjectItem(
            data = item,
            modifier = baseModifier.then(
                if (pickMode) {
                    // The test tag is added only in pick mode; otherwise the empty Modifier leaves
                    // the base chain unchanged.
                    Modifier.semantics {
                        testTag = "pick_artwork"
                    }
                } else {
                    Modifier
                }
            ),
            onProjectClick = {
                if (pickMode) {
                    // If onPick is null, the tap does nothing.
                    onPick?.invoke(item.id)
                } else if (selectedItems.isNotEmpty()) {
                    // While a selection exists, a tap toggles membership; removeIf drops every
                    // entry with this id, so duplicates go together.
                    if (item.selected) {
                        selectedItems.removeIf { s -> s is FeedItem.SyncItem && item.id == s.id }
                    } else {
                        selectedItems.add(entry)
                    }
                } else {
                    // With nothing selected and pick mode off, a tap opens the detail view.
                    onUiEvent(ProfileUiEvent.OpenDetail(item.id))
                }
            },
            onLongClick = {
                if (pickMode) {
                    onPick?.invoke(item.id)
                } else if (item.selected) {
                    // A long press toggles selection even when the list is empty, and this is how
                    // a selection starts. The first add makes readyToSelect true for every cell.
                    selectedItems.removeIf { s -> s is FeedItem.SyncItem && item.id == s.id }
                } else {
                    selectedItems.add(entry)
                }
            },
        )
    }
}
