/*
 * Builds a composable lambda that renders SchoolNavContent for a sub-courses destination. It
 * captures the key, the callback and the view model, so the caller can pass the content on without
 * extra parameters.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

internal fun SchoolNavContentLambda(navKey: Destination.SubCourses, onNavigationEvent: suspend (NavAction) -> Unit, viewModel: SchoolViewModel): @Composable () -> Unit = {
    SchoolNavContent(
        navKey = navKey,
        onNavigationEvent = onNavigationEvent,
        viewModel = viewModel
    )
}
