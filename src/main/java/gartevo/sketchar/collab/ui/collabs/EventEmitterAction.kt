/*
 * Callback that turns each call into one CollabEvent.LoadMore.
 */
package gartevo.sketchar.collab.ui.collabs

import gartevo.sketchar.collab.CollabEvent

class EventEmitterAction(
	private val onEvent: (CollabEvent) -> Unit,
) : () -> Unit {
	
	override fun invoke() {
		onEvent(CollabEvent.LoadMore)
	}
}
