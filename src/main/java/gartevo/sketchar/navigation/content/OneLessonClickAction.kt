/*
 * Two no-argument actions that forward a fixed LessonEvent to the given handler: the internal one
 * sends OnPaywallClick, the private one OnDrawScreenClick.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonEvent

internal class OneLessonClickAction(
    private val onEvent: (LessonEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(LessonEvent.OnPaywallClick)
}

private class OneLessonDrawScreenClickAction(private val onEvent: (LessonEvent) -> Unit) : () -> Unit { override fun invoke() = onEvent(LessonEvent.OnDrawScreenClick) }
