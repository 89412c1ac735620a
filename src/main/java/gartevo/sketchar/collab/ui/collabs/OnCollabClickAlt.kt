/*
 * Module-visible click handler that turns a tap into an open event with the contest's id for
 * onEvent.
 */
package gartevo.sketchar.collab.ui.collabs

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

internal class OnCollabClickAlt(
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
