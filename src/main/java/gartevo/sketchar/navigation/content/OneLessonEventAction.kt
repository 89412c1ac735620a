/*
 * No-argument callback that sends LessonEvent.OnBackClick to the wrapped event handler each time
 * it runs.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonEvent

private class OneLessonEventAction(private val onEvent: ((LessonEvent) -> Unit)) : () -> Unit {
    override fun invoke() {
        onEvent(LessonEvent.OnBackClick)
    }
}
