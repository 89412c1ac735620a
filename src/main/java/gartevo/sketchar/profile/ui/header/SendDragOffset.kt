/*
 * Wraps the event callback as a two-float function that reports each x, y pair as a DragPosition
 * event.
 */
package gartevo.sketchar.profile.ui.header

import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class SendDragOffset(private val onUiEvent: (ProfileUiEvent) -> Unit) :
    Function2<Float, Float, Unit> {
    override operator fun invoke(x: Float, y: Float) = onUiEvent(ProfileUiEvent.DragPosition(x, y))
}
