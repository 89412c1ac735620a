/*
 * Sets only the isLoading flag in the UI state, inside a viewModelScope coroutine, leaving all
 * other fields unchanged.
 */
package gartevo.sketchar.contestentry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ContestEntryViewModel.startLoading() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
        }
    }
