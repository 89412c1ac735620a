/*
 * Turns a NavAction, which must be PublishToContest or the cast fails, into a callback that opens
 * artwork selection for its contest.
 */
package gartevo.sketchar.onecollab

import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.navigation.NavAction

class OpenChooseArtworkAction(
    private val activity: CollabActivity,
    private val event: NavAction
) : () -> Unit {
    override fun invoke() {
        val contestId = (event as NavAction.PublishToContest).contestId
        ChooseArtworkActivity.start(activity, -1L, contestId, false)
    }
}
