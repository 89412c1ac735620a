/*
 * Clears the shared pending view entries once the server accepts them, so the next send does not
 * repeat them; errors leave the entries for a later send.
 */
package gartevo.sketchar.onecategory

import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ViewedEntriesCallback : SketchARApi.ResponseCallback {
    override fun onSuccess(response: BaseResponse?) {
        logDebug("views", "added for ${ViewedEntriesTracker.data.entries}")
        ViewedEntriesTracker.data.entries.clear()
    }

    override fun onError(code: ErrorType?) {

    }
}
