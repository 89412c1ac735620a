/*
 * Stateless function object used as a LiveData callback that writes a single warning for a missing
 * response or missing data.
 */
package gartevo.sketchar.onboarding

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestListResponse

/**
 * Logs onboarding challenge-contest responses that carry no data.
 */
internal object ChallengeContestErrorLogger : (ContestListResponse?) -> Unit {
    override fun invoke(response: ContestListResponse?) {
        // A non-null response with non-null data logs nothing, whatever its error field holds.
        if (response == null || response.data == null) {
            TimberLogger.logWarning("SketchARApi", "ERROR: getChallengeContest ")
        }
    }
}
