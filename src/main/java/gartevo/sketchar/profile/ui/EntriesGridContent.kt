/*
 * Packages the entries grid's arguments into a composable function object, so a caller can hand
 * over the grid as a plain @Composable () -> Unit. When invoked, it calls EntriesGrid as an
 * extension on the held scope and passes every stored value through unchanged.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

/**
 * Builds the grid for portfolio or another profile.
 */
internal class EntriesGridContent(
    private val scope: androidx.compose.foundation.layout.q,
    private val scrollState: LazyGridState,
    private val publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    private val isLoading: State<Boolean>,
    private val isAnotherProfile: State<Boolean>,
    private val onUiEvent: (ProfileUiEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The State holders are passed as they are, not their current values, so reading them is
        // left to EntriesGrid.
        scope.EntriesGrid(
            scrollState,
            publicEntries,
            isLoading,
            isAnotherProfile,
            onUiEvent
        )
    }
}
