/*
 * Keeps flow in step with the projects screen's current page: collect re-runs the page lookup
 * whenever snapshot state it reads changes, and emits the matching entry of items.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow

class CurrentPageCollector(
    private val pageState: State<ProjectsScreenPageState>,
    private val flow: MutableStateFlow<Any?>,
    private val items: SnapshotStateList<Any?>
) {
    suspend fun collect() {
        snapshotFlow {
            ProjectsScreenPageState.fromState(pageState).currentPage
        }.collect { page ->
            flow.emit(items[page])
        }
    }
}
