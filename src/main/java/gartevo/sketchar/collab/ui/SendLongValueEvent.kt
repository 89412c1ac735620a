package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

/**
 * The Long becomes the HideRooms payload unchanged, e.g. invoke(42) sends HideRooms(42).
 */
class SendLongValueEvent(private val onEvent: (CollabEvent) -> Unit) : (Long) -> Unit {
	override fun invoke(p1: Long) {
		onEvent(CollabEvent.HideRooms(p1))
	}
}
