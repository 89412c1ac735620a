/*
 * No-argument function object. Invoking it sends CollabEvent.ShowRooms through the captured
 * onEvent callback.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class SendShowRoomsEvent(private val onEvent: (CollabEvent) -> Unit): () -> Unit {
	override fun invoke() {
		onEvent.invoke(CollabEvent.ShowRooms)
	}
}
