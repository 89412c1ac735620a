/*
 * Reacts to school events by animating the pager to the courses tab, ignoring every other event.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.learn.SchoolEvent
import gartevo.sketchar.learn.SchoolViewModel.LearnTab

/**
 * Scrolls the pager to the courses tab when a [SchoolEvent.TapToCourses] event arrives.
 */
private class SchoolEventCollector internal constructor(
    private val state: PagerState,
    private val list: ArrayList<LearnTab>,
) : FlowCollector<SchoolEvent> {
    override suspend fun emit(event: SchoolEvent) {
        val list = this.list
        val state = this.state
        if (event == SchoolEvent.TapToCourses) {
            // Suspends until the animation ends, so the next event is handled after it; the target
            // is COURSES's position in list.
            state.animateScrollToPage(list.indexOf(LearnTab.COURSES))
        }
    }
}
