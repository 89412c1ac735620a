/*
 * Suspends while collecting the view model's eventFlow, handing each event to
 * CoursesScrollCollector built from the pager state and tabs.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import gartevo.sketchar.learn.SchoolViewModel

suspend fun SchoolPageTabsCollector(
    viewmodel: SchoolViewModel,
    scrollState: PagerState,
    tabs: ArrayList<SchoolViewModel.LearnTab>
) {
    viewmodel.eventFlow.collect(CoursesScrollCollector(scrollState, tabs))
}
