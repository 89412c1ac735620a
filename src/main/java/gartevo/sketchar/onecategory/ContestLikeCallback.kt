/*
 * Reacts to the result of liking a contest on the CategoryActivity. On success it schedules
 * confetti, stores the returned contest, redraws it through populateContest and records a
 * "contest_liked" event. On error it shows the no-internet alert whatever the code is. Both paths
 * complete the "like" BusyBee operation.
 */
package gartevo.sketchar.onecategory

import java.util.Random
import gartevo.sketchar.R
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ContestLikeCallback(private val activity: CategoryActivity) :
    SketchARApi.ResponseCallback {

    override fun onError(code: ErrorType?) {
        activity.alertError(activity.getString(R.string.alert_message_no_internet))
        io.americanexpress.busybee.BusyBee.singleton().completed("like")
    }

    override fun onSuccess(response: BaseResponse?) {
        // The range 0..30 is inclusive, so 31 ConfettiRunnable tasks are posted on the main
        // handler, each delayed by a random 0 to 999 ms, which spreads the bursts over up to one
        // second.
        for (i in 0..30) {
            activity.mainHandler.postDelayed(
                ConfettiRunnable(activity, 0), Random().nextInt(
                    1000
                ).toLong()
            )
        }
        val contestResponse = response as? ContestResponse
        val dbHelper = DatabaseHelper.getInstance(activity)
        // A response of another type is not stored, and populateContest still runs afterwards.
        contestResponse?.let { dbHelper.insertChallenge(it) }
        activity.populateContest()
        io.americanexpress.busybee.BusyBee.singleton().completed("like")
        activity.analyticsHelper.trackParamEvent(
            "contest_liked",
            "id",
            activity.contestId.toString()
        )
    }
}
