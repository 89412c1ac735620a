/*
 * Handles a contest request's server response: a ContestResponse is saved as a challenge in the
 * database, then the view model is told to share the contest. Any other response type, a null
 * response and all errors are dropped without notice.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ContestResponseListener(
    private val helper: DatabaseHelper,
    private val viewModel: BrushResultViewModel
) : SketchARApi.ResponseCallback {

    override fun onSuccess(response: BaseResponse?) {
        if (response is ContestResponse) {
            helper.insertChallenge(response)
            viewModel.shareContest()
        }
    }

    override fun onError(code: ErrorType?) {
        // Errors are ignored
    }
}
