package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabEvent

/**
 * The Long becomes the ProjectSelected payload unchanged, e.g. invoke(42) sends ProjectSelected(42).
 */
class SendProjectSelectedEvent(private val onEvent: (CollabEvent) -> Unit) : (Long) -> Unit {
	override fun invoke(projectId: Long) {
		onEvent(CollabEvent.ProjectSelected(projectId))
	}
}
