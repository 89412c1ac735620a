/*
 * Suspends until the pager jumps, without animation, to the selected tab's page.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import gartevo.sketchar.learn.SchoolViewModel

@OptIn(ExperimentalFoundationApi::class)
suspend fun ScrollToSelectedTabEffect(
    tabs: ArrayList<SchoolViewModel.LearnTab>,
    selectedTab: SchoolViewModel.LearnTab,
    scrollState: PagerState
) {
    val index = tabs.indexOf(selectedTab)
    // A tab missing from the list gives index -1 and is skipped, as is a page already shown.
    if (index >= 0 && index != scrollState.currentPage) {
        scrollState.scrollToPage(index)
    }
}
