/*
 * Delivers a failure to the optional response callback by passing the stored error code to its
 * onError.
 */
package gartevo.sketchar.server.service

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.server.ErrorType

internal class DeliverErrorCodeSuspend(
    private val callback: SketchARApi.ResponseCallback?,
    private val code: ErrorType
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? = callback?.onError(code)
}
