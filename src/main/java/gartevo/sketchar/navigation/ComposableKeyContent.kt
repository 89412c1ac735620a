/*
 * Renders the lesson screen for a navigation key and sends every navigation event that screen
 * emits to the shared handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.lessonScreen

@Composable
internal fun ComposableKeyContent(
    key: Destination,
    navigationEventHandler: NavigationEventHandler,
) {
    // Callers must pass only Destination.Lesson keys, because any other Destination throws
    // ClassCastException here.
    val lesson = key as Destination.Lesson
    lessonScreen(
        navKey = lesson,
        onNavigationEvent = { navigationEventHandler.handleNavigationEvent(it) },
    )
}
