/*
 * Wraps a contest feed item as a no-argument callback that, when invoked, emits CollabEventOpen
 * with that contest's id.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

class CollabEventOnLeave(
    private val onEvent: (CollabEvent) -> Unit,
    private val collab: FeedItem.Contest
) : () -> Unit {
    override fun invoke() {
        onEvent(CollabEvent.CollabEventOpen(collab.id))
    }
}
