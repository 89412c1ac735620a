/*
 * Each invoke emits one ShowCollabsAndHideRooms event to the callback, not separate show and hide
 * events.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class SendShowCollabsAndHideRoomsEvent(private val onEvent: (CollabEvent) -> Unit): () -> Unit {
	override fun invoke() {
		onEvent(CollabEvent.ShowCollabsAndHideRooms)
	}
}
