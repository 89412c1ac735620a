/*
 * Emits true on shouldToggleVideo from the view model scope.
 */
package gartevo.sketchar.draw

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DrawViewModel.finishClickedEmitter() {
    viewModelScope.launch {
        shouldToggleVideo.emit(true)
    }
}
