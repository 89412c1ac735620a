/*
 * Handles the contest fetch: a successful ContestResponse is stored through
 * DatabaseHelper.insertChallenge, and then the entry list is requested with the sort key
 * "-published_at". An error only hides the wait indicator.
 */
package gartevo.sketchar.onecategory

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ContestLoadCallback(private val activity: CategoryActivity) : SketchARApi.ResponseCallback {

    override fun onError(code: ErrorType?) {
        activity.hideWait()
    }

    /**
     * Responses of any other type are ignored.
     */
    override fun onSuccess(response: BaseResponse?) {
        if (response is ContestResponse) {
            val db = DatabaseHelper.getInstance(activity)
            db.insertChallenge(response)
            activity.loadEntries("-published_at")
        }
    }
}
