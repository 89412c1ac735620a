/*
 * Reports a success without a response body to the optional callback by calling onSuccess with
 * null.
 */
package gartevo.sketchar.server.service

import kotlinx.coroutines.CoroutineScope

internal class DeliverNullResponseSuspend(
    private val callback: SketchARApi.ResponseCallback?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? = callback?.onSuccess(null)
}
