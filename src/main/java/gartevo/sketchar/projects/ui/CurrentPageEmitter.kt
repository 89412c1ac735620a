/*
 * Emits the entry of items at the page index read from pageState into flow once per call; an index
 * outside items throws instead of emitting.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow

class CurrentPageEmitter(
    private val flow: MutableStateFlow<Any?>,
    private val items: SnapshotStateList<Any?>,
    private val pageState: State<ProjectsScreenPageState>
) {
    suspend fun emitCurrentPage() {
        flow.emit(items[ProjectsScreenPageState.fromState(pageState).currentPage])
    }
}
