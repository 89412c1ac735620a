/*
 * Server callback for a contest fetch: on success with a ContestResponse it writes the contest
 * through the database helper, then has the activity redraw from the database; on error it redraws
 * from stored data only.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.service.SketchARApi

class ContestFetchCallback(
    private val helper: SketchARDatabaseHelper,
    private val activity: ContestEntryActivity
) : SketchARApi.ServerResult {
    override fun onError(code: ErrorCode) {
        activity.updateFromDb()
    }

    /**
     * A null response or one of another type is ignored, so no redraw happens.
     */
    override fun onSuccess(response: BaseResponse?) {
        if (response is ContestResponse) {
            helper.updateContest(response)
            activity.updateFromDb()
        }
    }

}
