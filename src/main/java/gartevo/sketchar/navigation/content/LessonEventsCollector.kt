/*
 * Forwards lesson navigation events to the callback through LessonNavigationCollector, suspending
 * while the flow is collected.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonViewModel
import gartevo.sketchar.navigation.NavAction

internal suspend fun LessonEventsCollector(
    viewModel: LessonViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit,
) = viewModel.navigationEvents.collect(LessonNavigationCollector(
    onNavigationEvent
))
