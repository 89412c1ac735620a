/*
 * Jumps the pager, without animation, to the page at the selected tab's position in tabs, taking
 * the first match if it appears twice.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import gartevo.sketchar.learn.SchoolViewModel

suspend fun scrollToTabEffect(
    scrollState: PagerState,
    tabs: ArrayList<SchoolViewModel.LearnTab>,
    selectedTab: SchoolViewModel.LearnTab
) {
    val tabIndex = tabs.indexOf(selectedTab)
    scrollState.scrollToPage(tabIndex)
}
