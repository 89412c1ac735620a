/*
 * Builds a no-argument click handler that sends a ContestClick event carrying the contest id.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState

private class ContestClickAction(
    private val onEvent: (ContestEntryEvent) -> Unit,
    private val uiState: ContestEntryUiState
) : () -> Unit {
    /**
     * The id is read from the uiState held since construction, at the moment invoke runs.
     */
    override fun invoke() {
        onEvent(
            ContestEntryEvent.ContestClick(uiState.contestId)
        )
    }
}
