package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryUiState

/**
 * Opens the profile of the entry's author through [onProfileClick].
 */
internal class ContestAuthorNameClick(
    private val onProfileClick: (String) -> Unit,
    private val uiState: ContestEntryUiState,
) : () -> Unit {
    /**
     * Same target as ContestAuthorClick: the author's username from uiState.
     */
    override fun invoke() {
        onProfileClick(uiState.authorUsername)
    }
}
