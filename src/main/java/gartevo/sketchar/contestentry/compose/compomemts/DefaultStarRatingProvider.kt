package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.shared.data.Bounds

/**
 * Supplies the star state of the screen's [uiState], or an empty one when it has none yet.
 */
internal class DefaultStarRatingProvider(
    private val uiState: ContestEntryUiState,
) : () -> StarState {
    /**
     * Reads uiState on each call. Until a star state exists, the fallback has a zero count, an
     * empty list and default Bounds.
     */
    override fun invoke(): StarState {
        return uiState.starState
            ?: StarState(
                false,
                null,
                0,
                123,
                SnapshotStateList(),
                Bounds(),
            )
    }
}
