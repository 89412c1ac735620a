/*
 * Collects each StarState from a flow and writes it into the view model's UI state.
 */
package gartevo.sketchar.contestentry

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.profile.ui.star.StarState

internal class StarStateCollector(
    private val viewModel: ContestEntryViewModel
) : FlowCollector<StarState> {
    override suspend fun emit(starState: StarState) {
        // update retries the copy under concurrent writes, so only starState changes and other
        // fields keep their latest values.
        viewModel._uiState.update { it.copy(starState = starState) }
    }
}
