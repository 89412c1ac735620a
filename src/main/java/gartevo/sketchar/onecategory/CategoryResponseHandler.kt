package gartevo.sketchar.onecategory

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class CategoryResponseHandler : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {}

    /**
     * Logs the pending data entries, then clears them. Errors keep them, because onError does
     * nothing.
     */
    override fun onSuccess(response: BaseResponse?) {
        TimberLogger.logDebug("views", "added for " + CategoryActivity.data.entries.toString())
        CategoryActivity.data.entries.clear()
    }
}
