/*
 * Server callback that, on success with a ContestResponse, stores the contest and redraws the
 * activity from the database; on error it shows a no-internet alert and falls back to stored data.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.R
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.service.SketchARApi

class ViewsSendCallback(
    private val helper: SketchARDatabaseHelper,
    private val activity: ContestEntryActivity
) : SketchARApi.ServerResult {
    override fun onError(code: ErrorCode) {
        val message = activity.getString(R.string.alert_message_no_internet)
        activity.alertError(message)
        // When updateFromDb returns false, the activity is finished right after the alert.
        if (!activity.updateFromDb()) {
            activity.finish()
        }
    }

    /**
     * A null or non-contest response leaves both database and screen untouched.
     */
    override fun onSuccess(response: BaseResponse?) {
        if (response is ContestResponse) {
            helper.updateContest(response)
            activity.updateFromDb()
        }
    }
}
