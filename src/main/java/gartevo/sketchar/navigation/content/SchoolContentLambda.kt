/*
 * Shows the course details page for the course id carried by the sub-courses destination.
 * Navigation requests from the page go through a LaunchNavigationEventAction built from the given
 * scope and the suspending onNavigationEvent callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.CourseDetailsPage
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

internal class SchoolContentLambda(
    private val navKey: Destination.SubCourses,
    private val viewModel: SchoolViewModel,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        CourseDetailsPage(navKey.courseId, viewModel, LaunchNavigationEventAction(scope, onNavigationEvent))
    }
}
