/*
 * Passes the stored response, which may itself be null, to the callback's onSuccess; when the
 * callback is null the call does nothing.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse
import kotlinx.coroutines.CoroutineScope

internal class RunInCoroutineSuccessCall(
    private val callback: SketchARApi.ServerResult?,
    private val res: BaseResponse?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(res)
    }
}
