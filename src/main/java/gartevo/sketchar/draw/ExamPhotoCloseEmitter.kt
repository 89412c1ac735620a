/*
 * Emits null on shouldChangeFastPhoto from the view model scope.
 */
package gartevo.sketchar.draw

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DrawViewModel.examPhotoCloseEmitter() {
    viewModelScope.launch {
        shouldChangeFastPhoto.emit(null)
    }
}
