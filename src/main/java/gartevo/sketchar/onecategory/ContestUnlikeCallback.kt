/*
 * Mirrors the contest like callback for taking a like back. It shows no confetti, stores the
 * returned contest, redraws it and tracks "contest_unliked". Errors show the no-internet alert.
 * Both paths complete the BusyBee operation named "like", the same name the like callback uses.
 */
package gartevo.sketchar.onecategory

import gartevo.sketchar.R
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ContestUnlikeCallback(private val activity: CategoryActivity) :
    SketchARApi.ResponseCallback {

    override fun onError(code: ErrorType?) {
        activity.alertError(activity.getString(R.string.alert_message_no_internet))
        io.americanexpress.busybee.BusyBee.singleton().completed("like")
    }

    override fun onSuccess(response: BaseResponse?) {
        // A response of another type is not stored, and populateContest still runs afterwards.
        val contestResponse = response as? ContestResponse
        val dbHelper = DatabaseHelper.getInstance(activity)
        contestResponse?.let { dbHelper.insertChallenge(it) }
        activity.populateContest()
        // The BusyBee name is completed only after populateContest has returned.
        io.americanexpress.busybee.BusyBee.singleton().completed("like")
        activity.analyticsHelper.trackParamEvent(
            "contest_unliked",
            "id",
            activity.contestId.toString()
        )
    }
}
