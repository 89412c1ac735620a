/*
 * Each invoke sends CollabEvent.HideRoomsTab to the captured event callback.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class SendHideRoomsTabEvent(private val onEvent: (CollabEvent) -> Unit): () -> Unit {
	override fun invoke() {
		onEvent(CollabEvent.HideRoomsTab)
	}
}
