/*
 * Turns collab-grid actions into contest events: each handled CollabAction becomes exactly one
 * OneContestEvent sent to onEvent, carrying the action's id and, for likes, its liked flag.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecontest.OneContestEvent

internal class CollabEventHandler(private val onEvent: (OneContestEvent) -> Unit) :
    (CollabAction) -> Unit {
    override fun invoke(event: CollabAction) {
        // Actions without a branch here fall to the else and produce no event.
        when (event) {
            is CollabAction.ShowCollab -> onEvent(OneContestEvent.ContestDeleted(event.id))
            is CollabAction.ShowEntry -> onEvent(OneContestEvent.ContestOpened(event.id))
            is CollabAction.LikeToggled -> onEvent(OneContestEvent.LikeToggled(event.id, event.isliked))
            is CollabAction.ShowProfile -> onEvent(OneContestEvent.ReportRequested(event.id))
            CollabAction.Next -> onEvent(OneContestEvent.ShowDetails)
            CollabAction.Previous -> onEvent(OneContestEvent.Cancel)
            else -> {}
        }
    }
}
