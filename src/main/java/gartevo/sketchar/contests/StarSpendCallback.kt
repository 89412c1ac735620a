/*
 * When invoked, launches in the view model's scope to set isLoading and emit ShowStarsPaywall,
 * which EventCollector leaves to its empty branch.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.contests.data.ContestEntryEvent

internal class StarSpendCallback(
    private val model: ContestEntryViewModel
) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            model._uiState.update { it.copy(isLoading = true) }
            model._events.emit(ContestEntryEvent.ShowStarsPaywall)
        }
    }
}
