/*
 * Wraps a contest feed item as a no-argument callback that sends an open event carrying that
 * contest's id.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

class CollabEventOnClick(
    private val onEvent: (CollabEvent) -> Unit,
    private val collab: FeedItem.Contest
) : () -> Unit {
    override fun invoke() {
        onEvent(CollabEvent.CollabEventOpen(collab.id))
    }
}
