/*
 * Both onError and onSuccess have empty bodies, so any response or error code, including null, is
 * discarded.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class EmptyServiceCallback : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
    }

    override fun onSuccess(response: BaseResponse?) {
    }
}
