/*
 * Holds a lesson destination, the navigation callback and the lesson view model, and renders
 * lessonScreen with them when invoked. Because invoke is @Composable, it may only be called during
 * composition.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.onelesson.LessonViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

private class LessonScreenWrapper(
    private val navKey: Destination.Lesson,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: LessonViewModel,
)  {
    @Composable
    operator fun invoke() {
        lessonScreen(navKey, onNavigationEvent, viewModel)
    }
}
