/*
 * Hands a finished response to the optional callback's onSuccess; if the callback is null, nothing
 * happens and invoke returns null.
 */
package gartevo.sketchar.server.service

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.response.BaseResponse

internal class DeliverResponseSuspend(
    private val callback: SketchARApi.ResponseCallback?,
    private val response: BaseResponse
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? = callback?.onSuccess(response)
}
