/*
 * Calls loadMore on the likes source in viewModelScope, and does nothing while likesSource is
 * null.
 */
package gartevo.sketchar.contestentry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ContestEntryViewModel.loadMoreLikes() {
        viewModelScope.launch {
            likesSource?.loadMore()
        }
    }
