/*
 * Publishes the tab at the pager's current page to a state flow once, when called, rather than by
 * watching for page changes.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class CurrentPageEmitter(
    private val tabs: SnapshotStateList<ProfileTab>,
    private val sink: MutableStateFlow<ProfileTab>,
    private val state: State<PagerState>
) {
    suspend fun emitCurrent() {
        // An empty tab list publishes nothing and leaves the flow's value as it was; otherwise the
        // current page number is used directly as the tab index.
        if (tabs.size > 0) {
            sink.emit(tabs[state.pagerStateOf().currentPage])
        }
    }
}
