/*
 * Suspend body that sends a contest navigation event with the given id through the helper's
 * navigation handler.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

internal class ProcessContestCoroutine(
    private val helper: ArtworkUploadHelper,
    private val contestId: Long
) {
    suspend operator fun invoke() {
        helper.contentResolver.handleNavigationEvent(NavAction.Contest(contestId))
    }
}
