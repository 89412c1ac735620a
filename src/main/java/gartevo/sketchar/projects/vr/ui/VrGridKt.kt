/*
 * Renders VR sync items in a profile grid with an optional header and a spacer footer, and logs
 * the item count on each composition. Selection lives in the shared selectedItems list: each
 * tile's flags are recomputed from that list while it is drawn, and the click handlers receive the
 * same list.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.photogallery.photogallery.ui.ProjectItem

@Composable
fun BoxScope.VRGrid(
    scrollState: LazyGridState,
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    preitem: (@Composable() (LazyGridItemScope.() -> Unit))? = null,
    isLoading: State<Boolean>,
    onUiEvent: (ProjectEvent) -> Unit
) {
    ComposeHelpers.logCountedMessage(vrMedias.size, "count:", "ProfileGridVRGrid")
    // The refresh and load-more actions are remembered per onUiEvent, so the grid gets the same
    // instances across recompositions until the callback changes.
    ProfileGrid(
        columns = integerResource(id = R.integer.vr_columns),
        list = vrMedias,
        header = preitem,
        footer = ProfileGridLambdas.gridSpacer,
        isLoading = isLoading,
        onRefresh = remember(onUiEvent) { BackUiEventAction(onUiEvent) },
        onLoadMore = remember(onUiEvent) { OpenUiEventAction(onUiEvent) },
        scrollState = scrollState,
    ) { entry ->
        if (entry is FeedItem.SyncItem) {
            // Matches by id rather than object identity, and looks only at selected sync items.
            entry.selected = selectedItems.any { it is FeedItem.SyncItem && it.id == entry.id }
            // Any selection puts every tile into select mode; with one item selected, size 1 > 0,
            // so readyToSelect is true.
            entry.readyToSelect = selectedItems.size > 0
            ProjectItem(
                entry,
                modifier = Modifier.animateItem(),
                onProjectClick = EntryClickHandler(selectedItems, entry, onUiEvent),
                onLongClick = EntryLongClickHandler(entry, selectedItems),
            )
        }
    }
}
