package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryUiState

/**
 * Opens the profile of the entry's author through [onProfileClick].
 */
internal class ContestAuthorClick(
    private val onProfileClick: (String) -> Unit,
    private val uiState: ContestEntryUiState,
) : () -> Unit {
    /**
     * Passes the author's username from the captured uiState, not an id.
     */
    override fun invoke() {
        onProfileClick(uiState.authorUsername)
    }
}
