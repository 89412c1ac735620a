/*
 * Function object that sends CollabEvent.HideCollabsCreate to the captured callback on each
 * invoke.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

class SendHideCollabsCreateEvent(private val onEvent: (CollabEvent) -> Unit): () -> Unit {
	override fun invoke() {
		onEvent.invoke(CollabEvent.HideCollabsCreate)
	}
}
