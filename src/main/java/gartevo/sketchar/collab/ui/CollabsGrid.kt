/*
 * Shows the collab tab's contest entries in a scrolling grid by handing them to ProfileGrid, with
 * padding and column count chosen by whether the device is a tablet. Grid callbacks are turned
 * into CollabTabEvent values sent through onUiEvent: onRefresh sends onEntriesRefresh and
 * refreshOnOverScroll sends onLoadMoreClick.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.collab.CollabTabEvent
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.profile.ui.grids.ProfileGrid

@Composable
fun BoxScope.CollabsGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<DataListItem.Contest>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabTabEvent) -> Unit
) {
    val deviceInfo = localDeviceInfo.current
    // Tablets get 24 dp on each side and phones 12 dp.
    val argsHorizontalPadding = if (deviceInfo.isTablet) 24.dp else 12.dp
    // Only start, end and bottom are padded, so the top padding stays zero.
    val argsContentPadding = PaddingValues(
        start = argsHorizontalPadding,
        end = argsHorizontalPadding,
        bottom = 250.dp
    )
    // Tablets show two columns and phones one.
    val columnCount = if (deviceInfo.isTablet) 2 else 1
    val argsVerticalSpacing = 12.dp

    // The header lambda is empty, so no header content is drawn.
    ProfileGrid(
        scrollState = scrollState,
        entries = publicEntries,
        isLoading = isLoading,
        columnCount = columnCount,
        onRefresh = { onUiEvent(CollabTabEvent.onEntriesRefresh) },
        refreshOnOverScroll = { onUiEvent(CollabTabEvent.onLoadMoreClick) },
        contentPadding = argsContentPadding,
        verticalSpacing = argsVerticalSpacing,
        header = { }
    ) { entry ->
        when (entry) {
            is DataListItem.Contest -> CollabCard(entry, onUiEvent)
            // Non-contest entries take an empty cell
            else -> Box { }
        }
    }
}
