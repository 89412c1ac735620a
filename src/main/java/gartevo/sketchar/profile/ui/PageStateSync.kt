/*
 * Keeps the shared tab flow in step with the pager, with CurrentPageReader as the observed source
 * and PageEmitter as the collector.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class PageStateSync(
    private val state: State<PagerState>,
    private val tabs: SnapshotStateList<ProfileTab>,
    private val sink: MutableStateFlow<ProfileTab>
) {
    // Publishes the tab of every page the pager settles on.
    suspend fun sync() {
        // snapshotFlow re-reads currentPage after snapshot changes and passes on only values that
        // differ from the last one; collect suspends until the calling coroutine is cancelled.
        snapshotFlow(CurrentPageReader(state)).collect(PageEmitter(tabs, sink))
    }
}
