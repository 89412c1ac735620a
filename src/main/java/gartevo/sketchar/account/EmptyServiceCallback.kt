package gartevo.sketchar.account

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.service.SketchARApi

/**
 * Both outcomes are dropped, so the caller learns of neither success nor error.
 */
class EmptyServiceCallback : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorCode) {
    }

    override fun onSuccess(response: BaseResponse?) {
    }
}
