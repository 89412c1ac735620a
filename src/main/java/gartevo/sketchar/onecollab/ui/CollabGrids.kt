/*
 * Shows collab entries in two grid variants, both built on ProfileGrid, which does the layout,
 * loading and empty-state handling. The two differ in their column-count resource, their secondary
 * and tertiary event wrappers, their empty content and their entry content. Only the selectable
 * variant passes a selection list, and it gives it to its entry content. Each event wrapper is
 * held in remember keyed on onUiEvent, so one instance lives across recompositions and a new one
 * is made only when the callback changes.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.integerResource
import gartevo.sketchar.R
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.profile.ui.grids.ProfileGrid

@Composable
fun ColumnScope.PublicEntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<CollabState>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabAction) -> Unit,
) {
    ProfileGrid(
        scrollState = scrollState,
        items = publicEntries,
        isLoading = isLoading,
        columns = integerResource(R.integer.collab_entries_columns),
        onSecondaryEvent = remember(onUiEvent) { EmitSecondaryEventAction(onUiEvent) },
        onTertiaryEvent = remember(onUiEvent) { EmitTertiaryEventAction(onUiEvent) },
        emptyContent = CollabGridsComposables.publicEntriesEmptyContent,
        entryContent = ProfileGridEntryContent(
            onEvent = onUiEvent
        )
    )
}

@Composable
fun ColumnScope.SelectableEntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<CollabState>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabAction) -> Unit,
    selectedList: SnapshotStateList<CollabState>,
) {
    ProfileGrid(
        scrollState = scrollState,
        items = publicEntries,
        isLoading = isLoading,
        columns = integerResource(R.integer.collab_select_columns),
        onSecondaryEvent = remember(onUiEvent) { EmitVariantEvent(onUiEvent) },
        onTertiaryEvent = remember(onUiEvent) { EmitTertiaryEvent(onUiEvent) },
        emptyContent = CollabGridsComposables.selectableEntriesEmptyContent,
        entryContent = SelectableProfileGridEntryContent(
            selectedList = selectedList,
            onEvent = onUiEvent
        )
    )
}
