/*
 * Emits true on shouldShowWait from the view model scope.
 */
package gartevo.sketchar.draw

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DrawViewModel.examPhotoContinueSignal() {
    viewModelScope.launch {
        shouldShowWait.emit(true)
    }
}
