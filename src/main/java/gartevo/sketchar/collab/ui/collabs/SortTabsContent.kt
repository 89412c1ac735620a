/*
 * Holds a tab list, pager state and click callback, and when invoked as a composable passes them
 * unchanged to CollabTabs.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabTab

private class SortTabsContent(
    private val tabs: List<CollabTab>,
    private val pagerState: PagerState,
    private val onTabClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        CollabTabs(tabs, pagerState, onTabClick)
    }
}
