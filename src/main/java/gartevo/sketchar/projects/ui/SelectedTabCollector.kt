/*
 * FlowCollector that turns each page index into the tab at that index and sets it as selectedTab.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.projects.ProjectTab

class SelectedTabCollector(
    private val selectedTab: MutableStateFlow<ProjectTab>,
    private val tabs: SnapshotStateList<ProjectTab>
) : FlowCollector<Int> {
    override suspend fun emit(item: Int) {
        // An index outside tabs throws here, and the exception ends the collect call.
        selectedTab.emit(tabs[item])
    }
}
