/*
 * Lays out the collab contests in ProfileGrid. Phones get one column and tablets get two, with
 * 24dp side padding on tablets, 20dp on phones and a 250dp bottom inset. Card events go to
 * onUiEvent, load-more requests become CollabEvent.LoadNext, and ProfileGridItemContent draws each
 * entry.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.profile.ui.grids.ProfileGrid

@Composable
internal fun BoxScope.CollabsGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.Contest>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabEvent) -> Unit,
) {
    val isTablet = SketcharTheme.localDeviceInfo.current.isTablet()
    val columnCount = if (isTablet) 2 else 1
    ProfileGrid(
        scrollState = scrollState,
        publicEntries = publicEntries,
        isLoading = isLoading,
        columnCount = columnCount,
        emitUiEvent = remember(onUiEvent) { EmitUiEventLambda(onUiEvent) },
        onLoadMore = remember(onUiEvent) { OnUiEventAction(onUiEvent) },
        gridContentPadding = PaddingValues(
            start = if (isTablet) 24.dp else 20.dp,
            end = if (isTablet) 24.dp else 20.dp,
            bottom = 250.dp,
        ),
        spaceEvenly = 12.dp,
        footerSpacer = CollabComposables.footerSpacer,
        itemContent = { entry -> ProfileGridItemContent(onUiEvent)(this, entry) },
    )
}
