/*
 * Wraps a lesson event sink as a no-argument callback that sends LessonEvent.OnDrawARClick on
 * every call.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonEvent

/** (() -> Unit) → onEvent(OnDrawARClick). */
private class LessonEventCallback(
    private val onEvent: (LessonEvent) -> Unit
) : Function0<Unit> {
    override fun invoke() = onEvent(LessonEvent.OnDrawARClick)
}
