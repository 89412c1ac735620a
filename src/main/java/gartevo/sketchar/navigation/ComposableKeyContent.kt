package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.lessonScreen

@Composable
internal fun ComposableKeyContent(
    key: Destination,
    navigationEventHandler: ContentResolver,
) {
    // Only Lesson keys are expected here. Any other Destination throws ClassCastException.
    val lesson = key as Destination.Lesson
    lessonScreen(
        lesson = lesson,
        onNavigate = ResolveStep9Coroutine(navigationEventHandler),
    )
}
