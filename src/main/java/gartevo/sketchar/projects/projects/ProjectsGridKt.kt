/*
 * Shows a user's projects as a lazy grid by handing everything to ProfileGrid and turning its
 * callbacks into ProjectsMainFeatureState events. The column count comes from an integer resource,
 * so it can differ by device configuration. Separate empty-state and per-item content builders are
 * supplied, and selection state reaches only the item builder. DebugMessage draws a small label in
 * the bottom-start corner of a Box.
 */
package gartevo.sketchar.projects.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid

/**
 * The new-project and search clicks emit fixed events through onUiEvent. Selection mode defaults
 * to off with no selection callback. The default padding keeps 250dp of space below the last row.
 */
@Composable
internal fun BoxScope.ProjectsGrid(
    scrollState: LazyGridState,
    projects2: SnapshotStateList<FeedItem.ProjectItem>,
    selectedItems: SnapshotStateList<FeedItem.ProjectItem>,
    isLoading: d2<Boolean>,
    onUiEvent: (ProjectsMainFeatureState.Event) -> Unit,
    isSelectionMode: Boolean = false,
    onItemSelected: ((FeedItem.ProjectItem) -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(
        start = 12.dp,
        end = 12.dp,
        bottom = 250.dp,
    )
) = ProfileGrid(
    gridState = scrollState,
    items = projects2,
    columnsCount = integerResource(R.integer.projects_columns),
    isLoading = isLoading,
    onNewProjectClick = { onUiEvent(ProjectsMainFeatureState.Event.OnNewProjectClick) },
    onSearchClick = { onUiEvent(ProjectsMainFeatureState.Event.OnSearchClick) },
    contentPadding = contentPadding,
    emptyContentChooser = {
        ProjectGridEmptyContent(
            onUiEvent = onUiEvent,
        )
    },
    itemContentChooser = {
        ProjectGridItemContent(
            selectedItems = selectedItems,
            isSelectionMode = isSelectionMode,
            onUiEvent = onUiEvent,
            onItemSelected = onItemSelected,
        )
    }
)

// Overlays a debug label on the item; shown only in debug builds when a message provider is given.
@Composable
internal fun BoxScope.DebugMessage(
    getDebugMessage: ((FeedItem.TimestampedItem) -> String)?,
    item: FeedItem.TimestampedItem,
) {
    // The provider runs only when both checks pass, so release builds never call it.
    if (BaseApplication.DEBUG && getDebugMessage != null) {
        // This runs again on every recomposition, so the provider should be cheap.
        val debugText = getDebugMessage.invoke(item)
        // Blank text draws nothing, so there is no empty dark box. The outer padding insets the
        // label 4dp from the corner, and the inner padding is vertical only.
        if (debugText.isNotBlank()) Text(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0x99000000))
                .padding(vertical = 4.dp),
            text = debugText,
            color = Color.White,
            fontSize = 10.sp,
        )
    }
}
