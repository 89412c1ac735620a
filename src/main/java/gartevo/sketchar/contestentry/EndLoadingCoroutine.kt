/*
 * Clears the isLoading flag in the view model's UI state atomically.
 */
package gartevo.sketchar.contestentry

import kotlinx.coroutines.flow.update

internal fun endLoadingCoroutine(model: ContestEntryViewModel) {
    model._uiState.update { current ->
        current.copy(isLoading = false)
    }
}
