/*
 * Each invoke sends CollabEvent.HideCollabs to the captured event callback and does nothing else.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class SendHideCollabsEvent(private val onEvent: (CollabEvent) -> Unit): () -> Unit {
	override fun invoke() {
		onEvent.invoke(CollabEvent.HideCollabs)
	}
}
