/*
 * Calls the callback's onSuccess with null when a callback is present, and does nothing when it is
 * null.
 */
package gartevo.sketchar.server.service

import kotlinx.coroutines.CoroutineScope

internal class RunInCoroutineNullCall(private val callback: SketchARApi.ServerResult?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(null)
    }
}
