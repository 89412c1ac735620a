/*
 * Forwards integer progress callbacks into the projects view model. Each value is logged, emitted
 * on mutableProgressFlow and keeps the centered loader visible, all on the main dispatcher.
 */
package gartevo.sketchar.projects

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.IntCallback

class ProgressBridge(private val model: ProjectsViewModel) : IntCallback {
    override fun onValue(progress: Int) {
        val vM = model
        // Each call launches its own coroutine, so onValue returns without waiting for the
        // emission.
        vM.viewModelScope.launch {
            withContext(Dispatchers.Main.immediate) {
                ComposeHelpers.logCountedMessage(progress, "onProgress:", "LoaderProgress")
                vM.mutableProgressFlow.emit(progress)
                vM.isLoadingInCenter.value = true
            }
        }
    }
}
