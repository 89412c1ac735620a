/*
 * Sends an optional start tab into the collab tab view model's selected-tab flow once, when run
 * with a coroutine scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.collab.CollabTabViewModel

internal class CollabStartTabCollector(
    private val startTab: CollabPagerTab?,
    private val viewModel: CollabTabViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null start tab leaves the current selection as it is.
        if (startTab != null) {
            viewModel.selectedTab.emit(startTab)
        }
    }
}
