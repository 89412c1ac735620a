/*
 * Handles a server result. On success it logs the shared ContestActivity.data.entries under the
 * views tag and then clears them, so the log shows the entries before they are emptied. An error
 * leaves them untouched.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.L

internal class SendViewsResult : SketchARApi.ServerResult {
    override fun onSuccess(response: BaseResponse?) {
        L.d("views", "added for ${ContestActivity.data.entries}")
        ContestActivity.data.entries.clear()
    }

    override fun onError(code: ErrorCode) {
        // No action needed
    }
}
