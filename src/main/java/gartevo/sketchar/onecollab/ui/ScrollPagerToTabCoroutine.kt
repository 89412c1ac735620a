/*
 * Suspends while the pager animates to the page of a given tab.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.onecollab.CollabViewModel

internal suspend fun ScrollPagerToTabCoroutine(
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    pagerState: PagerState,
    it: CollabViewModel.CollabTab
) {
    // firstOrNull returns the first tab equal to it, and indexOf gives that tab's position, e.g. 2
    // for the third tab.
    pagerState.animateScrollToPage(tabs.indexOf(tabs.firstOrNull { t -> t ==  it }))
}
