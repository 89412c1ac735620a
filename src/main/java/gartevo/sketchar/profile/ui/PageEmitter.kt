/*
 * Collects page numbers and publishes the tab at each one into a state flow; emit simply forwards
 * to emitPage.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class PageEmitter(
    private val tabs: SnapshotStateList<ProfileTab>,
    private val sink: MutableStateFlow<ProfileTab>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        emitPage(value)
    }

    suspend fun emitPage(index: Int) {
        // Nothing is sent while tabs is empty; because the sink is a StateFlow, sending the tab it
        // already holds does not notify its collectors.
        if (tabs.size > 0) {
            sink.emit(tabs[index])
        }
    }
}
