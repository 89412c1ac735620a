/*
 * Wraps the arguments of one ContestEntryContent call in an object, so the composable can be run
 * later with the same state, likes list, event callback and modifier.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState

private class ContestEntryContentLambda(
    private val uiState: ContestEntryUiState,
    private val likesList: SnapshotStateList<FeedItem.LikeData>,
    private val onEvent: (ContestEntryEvent) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // Passes the four stored values through unchanged, in constructor order.
        ContestEntryContent(uiState, likesList, onEvent, modifier)
    }
}
