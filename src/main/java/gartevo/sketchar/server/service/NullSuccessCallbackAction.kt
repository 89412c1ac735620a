/*
 * Reports success with a null payload to the callback, if one was given.
 */
package gartevo.sketchar.server.service

internal class NullSuccessCallbackAction(private val result: SketchARApi.ServerResult?) {
    suspend operator fun invoke() {
        result?.onSuccess(null)
    }
}
