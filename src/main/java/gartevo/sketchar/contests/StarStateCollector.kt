/*
 * Mirrors each StarState emitted by starsHelper into the view model's UI state, so the screen
 * reads star data from the same single state flow as everything else.
 */
package gartevo.sketchar.contests

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.profile.ui.star.StarState

internal class StarStateCollector(
    private val model: ContestEntryViewModel
) : FlowCollector<StarState> {

    override suspend fun emit(value: StarState) {
        updateStarState(value)
    }

    /**
     * Update star state in UI state
     */
    private suspend fun updateStarState(state: StarState) {
        model._uiState.update { it.copy(starState = state) }
    }
}
