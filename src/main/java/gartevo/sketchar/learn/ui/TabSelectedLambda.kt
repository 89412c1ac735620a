/*
 * Turns a tab selection into an animated pager scroll, launched in the given coroutine scope so
 * the caller does not suspend.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolViewModel.LearnTab

/**
 * Scrolls the pager to the page of the selected tab.
 */
private class TabSelectedLambda internal constructor(
    private val scope: CoroutineScope,
    private val state: PagerState,
    private val list: ArrayList<LearnTab>,
) : (LearnTab) -> Unit {
    override operator fun invoke(selectedTab: LearnTab) {
        val list = this.list
        val state = this.state
        this.scope.launch {
            // Page is the tab's position in list, e.g. the second entry scrolls to page 1.
            state.animateScrollToPage(list.indexOf(selectedTab))
        }
    }
}
