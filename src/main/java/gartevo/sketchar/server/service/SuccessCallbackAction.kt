/*
 * Passes the stored response to the callback's onSuccess. A null callback makes this do nothing.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.server.response.BaseResponse

internal class SuccessCallbackAction(
    private val result: SketchARApi.ServerResult?,
    private val response: BaseResponse
) {
    suspend operator fun invoke() {
        result?.onSuccess(response)
    }
}
