package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonEvent

/**
 * Every invocation sends OnDrawScreenClick. Nothing here filters repeated taps.
 */
private class OneLessonClickAction(private val onEvent: (LessonEvent) -> Unit) : () -> Unit { override fun invoke() = onEvent(LessonEvent.OnDrawScreenClick) }
