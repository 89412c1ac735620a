/*
 * Scrolls a pager to the Courses tab's page when a CoursesTabClicked event is emitted; every other
 * emitted value is ignored.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.SchoolUiEvent

internal class CoursesScrollCollector<T>(
    private val scrollState: PagerState,
    private val tabs: ArrayList<SchoolViewModel.LearnTab>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == SchoolUiEvent.CoursesTabClicked) {
            // The page index comes from the tabs list, so it follows that list's order.
            val index = tabs.indexOf(SchoolViewModel.LearnTab.COURSES)
            scrollState.animateScrollToPage(index)
        }
    }
}
