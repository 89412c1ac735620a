/*
 * Maps a CollabTab to its matching ContestTab, finds that tab's position in tabs and animates the
 * pager to that page.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecontest.OneContestViewModel

suspend fun CoroutineScope.ScrollToTabEffect(
    tab: CollabViewModel.CollabTab,
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    pagerState: PagerState
) {
    // If the matching ContestTab is not present in tabs, indexOf yields -1 and that value goes to
    // animateScrollToPage.
    val i = tabs.indexOf(
        when (tab) {
            CollabViewModel.CollabTab.Latest -> OneContestViewModel.ContestTab.Latest
            CollabViewModel.CollabTab.MostLiked -> OneContestViewModel.ContestTab.MostLiked
            CollabViewModel.CollabTab.Result -> OneContestViewModel.ContestTab.Result
        }
    )
    pagerState.animateScrollToPage(i)
}
