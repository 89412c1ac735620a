/*
 * Click handler that, when invoked, sends onEvent an open event carrying the contest's id.
 */
package gartevo.sketchar.collab.ui.collabs

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

private class OnCollabClick(
    private val onEvent: (CollabEvent) -> Unit,
    private val collab: FeedItem.Contest
    ) : () -> Unit {
    override fun invoke() {
        onEvent(
            CollabEvent.CollabEventOpen(
                id = collab.id,
            )
        )
    }
}
