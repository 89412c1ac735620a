/*
 * Turns each learn-screen UI event into either a navigation request or a local state change. Most
 * handled events map to a single NavAction call. Opening a sketch file instead gives the id and
 * local path to the sketchify view model and then shows the sketch sheet. Event types not listed
 * fall to the empty else branch and are ignored.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.SketchifyViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class LearnEventCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val sketchify: SketchifyViewModel,
    private val showSketchSheet: MutableState<Boolean>,
) : FlowCollector<SchoolUiEvent> {
    override suspend fun emit(value: SchoolUiEvent) {
        when (value) {
            SchoolUiEvent.NotificationsClicked ->
                onNavigationEvent(NavAction.Paywall(24))
            is SchoolUiEvent.CourseClicked ->
                onNavigationEvent(NavAction.Course2(value.id))
            is SchoolUiEvent.LessonClicked ->
                onNavigationEvent(NavAction.Lesson(value.id))
            is SchoolUiEvent.SketchFileOpened -> {
                // The sketch is set first, so it is already in place when showSketchSheet turns
                // true.
                sketchify.setSketchIdFromFile(value.id, value.localPath)
                showSketchSheet.value = true
            }
            is SchoolUiEvent.PlanClicked ->
                onNavigationEvent(NavAction.Sketch(value.id))
            SchoolUiEvent.BackClicked ->
                onNavigationEvent(NavAction.ErrorDialog())
            else -> {}
        }
    }
}
