/*
 * Collects school UI events from a flow and turns each into an action. A lesson click becomes a
 * lesson navigation. Search-closed and sketches-tab events open a social profile, at index 0 or 1,
 * when the context is an activity, and then reload the detail of the sub-course's course. Every
 * other event kind is ignored.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SocialMediaLauncher
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

internal class NavigationEventCollector<T>(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val context: Context,
    private val viewModel: SchoolViewModel,
    private val navKey: Destination.SubCourses
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Precondition: the flow must emit only SchoolUiEvent values, because any other type makes
        // this cast throw despite the generic T.
        val event = value as SchoolUiEvent
        when (event) {
            is SchoolUiEvent.LessonClicked -> {
                onNavigationEvent(NavAction.Lesson(event.id))
            }
            is SchoolUiEvent.SearchClosed -> {
                // The profile launch is skipped for a non-activity context, but the course reload
                // below runs either way.
                if (context is Activity) {
                    SocialMediaLauncher.openSocialProfile(context, 0)
                }
                viewModel.loadCourseDetail(navKey.courseId)
            }
            is SchoolUiEvent.SketchesTabClicked -> {
                // Same flow as the search-closed branch, but it opens the profile at index 1
                // instead of 0.
                if (context is Activity) {
                    SocialMediaLauncher.openSocialProfile(context, 1)
                }
                viewModel.loadCourseDetail(navKey.courseId)
            }
            else -> {}
        }
    }
}
