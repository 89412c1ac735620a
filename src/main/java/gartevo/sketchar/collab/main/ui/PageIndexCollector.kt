/*
 * Collects pager page indices and publishes the tab at each index into the shared flow, so the
 * pager's position drives the selected tab.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.collab.main.CollabViewModel

private class PageIndexCollector(
    private val tabs: SnapshotStateList<CollabViewModel.CollabTabs>,
    private val flow: MutableStateFlow<CollabViewModel.CollabTabs?>
) : FlowCollector<Int> {

    /**
     * Nothing is emitted while tabs is empty. Otherwise the index is used directly on tabs, so it
     * must lie in 0 until tabs.size.
     */
    private suspend fun emitSelectedTab(index: Int) {
        if (tabs.size > 0) {
            flow.emit(tabs[index])
        }
    }

    override suspend fun emit(value: Int) = emitSelectedTab(value)
}
