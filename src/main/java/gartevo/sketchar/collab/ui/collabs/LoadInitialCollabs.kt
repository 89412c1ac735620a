/*
 * Loads the collab list for whichever sort tab the pager currently shows. It does this by
 * resolving that tab to one of the four sources. An empty source gets a full reload(0). A
 * non-empty source is left as it is, unless the tab is MY_COLLABS, which is refreshed from cache.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.PagerState
import gartevo.sketchar.collab.CollabTab
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.UserCollabListSource

internal suspend fun LoadInitialCollabs(
    sortTabs: List<CollabTab>,
    pagerState: PagerState,
    latestSource: LatestCollabListSource,
    mostLikedSource: PublicContestSource,
    followingSource: UserCollabListSource,
    myCollabsSource: CurrentUserCollabListSource
) {
    // sortTabs must have an entry at pagerState.currentPage, otherwise indexing throws.
    val currentTab = sortTabs[pagerState.currentPage]
    val currentSource = sourceForTab(
        latestSource = latestSource,
        mostLikedSource = mostLikedSource,
        followingSource = followingSource,
        myCollabsSource = myCollabsSource,
        tab = currentTab
    )

    if (currentSource.list.isEmpty()) {
        currentSource.reload(0)
        // Returning here means an empty MY_COLLABS source gets only reload(0) and never the extra
        // cache reload below.
        return
    }
    if (currentTab == CollabTab.MY_COLLABS) {
        currentSource.reloadFromCache(0)
    }
}
